/*
 * Hands every bundle that requests the service the same StartupInitializer, created on the first
 * request and held for as long as this factory exists; ungetService does nothing, so the instance
 * is kept after its users release it.
 */
package com.dorratia.solarrcp.core.startup.internal;

import com.dorratia.solarrcp.core.startup.IStartupInitializeService;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;

/**
 * A startup service factory (based on org.osgi.framework.ServiceFactory) for StartupInitializer.
 *
 */
public class StartupInitializeServiceFactory implements ServiceFactory {

	private static final Object LOCK = new Object();
	
	/** the startup initializer service (singleton) */
	private IStartupInitializeService startupInitializeService;

	/**
	 * {@inheritDoc}
	 */
	public Object getService(Bundle bundle, ServiceRegistration registration) {
		// LOCK is static, so it serializes calls across all factories, while each factory keeps
		// its own instance.
		synchronized(LOCK){
			// The null check runs inside the lock, so two simultaneous first requests cannot each
			// create an initializer.
			if(startupInitializeService == null){
				startupInitializeService = new StartupInitializer();
			}
			return startupInitializeService;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void ungetService(Bundle bundle, ServiceRegistration registration, Object service) {
		// empty.
	}
}
