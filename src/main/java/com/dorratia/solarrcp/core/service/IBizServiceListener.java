package com.dorratia.solarrcp.core.service;

import java.util.EventListener;

/**
 * Listens to changes about the service where the listener has registered.
 * Usually most listeners concern with postAddEntities, postDeleteEntities and postUpdateEntities only.
 *
 */
public interface IBizServiceListener extends EventListener {
	/**
	 * Called right before entities are added 
	 * @param event
	 */
	public void preAddEntities(BizServiceEvent event);
	
	/**
	 * Called after entities are added
	 * @param event
	 */
	public void postAddEntities(BizServiceEvent event);
	
	/**
	 * Called before an entity is to be deleted
	 * @param event
	 */
	public void preDeleteEntities(BizServiceEvent event);
	
	/**
	 * Called after an entity has been deleted
	 * @param event
	 */
	public void postDeleteEntities(BizServiceEvent event);
	
	/**
	 * Called before an entity is updated
	 * @param event
	 */
	public void preUpdateEntities(BizServiceEvent event);
	
	/**
	 * Called after an entity has been updated
	 * @param event
	 */
	public void postUpdateEntities(BizServiceEvent event);
	
	/**
	 * Other custom events
	 * @param event
	 */
	public void onCustomEvent(BizServiceEvent event);
}
