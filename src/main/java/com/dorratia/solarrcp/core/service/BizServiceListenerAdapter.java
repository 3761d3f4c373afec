package com.dorratia.solarrcp.core.service;

/**
 * Extend this to override only the callbacks of interest; every method here does nothing.
 */
public class BizServiceListenerAdapter implements IBizServiceListener {

	public void onCustomEvent(BizServiceEvent event) {
		//no op
	}

	public void postAddEntities(BizServiceEvent event) {
		//no op
	}

	public void postDeleteEntities(BizServiceEvent event) {
		//no op
	}

	public void postUpdateEntities(BizServiceEvent event) {
		//no op
	}

	public void preAddEntities(BizServiceEvent event) {
		//no op
	}

	public void preDeleteEntities(BizServiceEvent event) {
		//no op
	}

	public void preUpdateEntities(BizServiceEvent event) {
		//no op
	}

}
