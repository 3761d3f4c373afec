package com.dorratia.solarrcp.core.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Our service registry.
 * All services are inserted into the registry and
 * can then be referenced by their unique identifier.
 */
public class BizServiceRegistry {
	/*******************************************************
	 * Private member variables
	 *******************************************************/
	private static BizServiceRegistry instance;

	/**
	 * Keyed by service id; lookups and changes are synchronized on the registry.
	 */
	private final Map<String, IBizService<?>> services;

	/*******************************************************
	 * Constructor
	 *******************************************************/
	
	/**
	 * Construct the service registry
	 */
	private BizServiceRegistry() {
		this.services = new HashMap<String, IBizService<?>>();
	}
	
	
	/*******************************************************
	 * Static Methods
	 *******************************************************/
	/**
	 * Get the service by the given service id.
	 * @param serviceId
	 * @return the service, or null if none is registered under the id
	 */
	public static IBizService<?> get(String serviceId) {
		// Returns null when nothing is registered under the id.
		return getInstance().findService(serviceId);
	}
	
	/**
	 * Register the service to the registry.
	 * 
	 * @param service
	 */
	public static void register(IBizService<?> service) {
		// Registering the same instance again is allowed; a different instance under a used id
		// throws IllegalArgumentException.
		getInstance().addService(service);
	}
	
	/**
	 * Remove the service from the registry
	 * @param service
	 */
	public static void remove(IBizService<?> service) {
		getInstance().removeService(service);
	}
	
	/**
	 * Remove the service from the registry by serviceId
	 * @param serviceId
	 */
	public static void remove(String serviceId) {
		getInstance().removeService(serviceId);
	}
	
	/**
	 * Add listener to service
	 * @param serviceId
	 * @param listener
	 */
	public static void registerServiceListener(String serviceId, IBizServiceListener listener) {
		getInstance().addListener(serviceId, listener);
	}
	
	/**
	 * Remove listener from service
	 * @param serviceId
	 * @param listener
	 */
	public static void unRegisterServiceListener(String serviceId, IBizServiceListener listener) {
		getInstance().removeListener(serviceId, listener);
	}
	
	/**
	 * Remove all services from the registry
	 */
	public static void clear() {
		getInstance().clearServices();
	}
	
	/*******************************************************
	 * Private instance methods
	 *******************************************************/	
	private static synchronized BizServiceRegistry getInstance() {
		// Lazy creation is synchronized, so threads racing on first use share one registry.
		if(instance == null) {
			instance = new BizServiceRegistry();
		}
		return instance;
	}
	
	/**
	 * Add the service to our service list.
	 * If a service with the same id already exists, and it is not the service we
	 * are trying to register, an IllegalArgumentException will be thrown.
	 * 
	 * @param service
	 */
	private synchronized void addService(IBizService<?> service) {
		// Replaces the entry only when it is absent or the identical instance.
		if(services.containsKey(service.getServiceId()) && services.get(service.getServiceId()) != service) {
			throw new IllegalArgumentException("Identifier already in use by another service.");
		}
		services.put(service.getServiceId(), service);
	}
	
	/**
	 * Find a service by id, essentially a map look up.
	 *
	 * @param id
	 * @return the service, if found
	 */	
	private synchronized IBizService<?> findService(String id) {
		return services.get(id);
	}
	
	/**
	 * Remove the specified service.
	 * 
	 * @param service Service to remove
	 */
	private synchronized void removeService(IBizService<?> service) {
		// Removes by id, so any service currently registered under that id is removed even if it
		// is a different instance.
		services.remove(service.getServiceId());
	}
	
	/**
	 * Remove the specified serviceId from our registry.
	 * 
	 * @param serviceId Service to remove
	 */
	private synchronized void removeService(String serviceId) {
		services.remove(serviceId);
	}
	
	/**
	 * Silently ignores unknown ids; a listener registered before its service is registered is
	 * lost.
	 */
	private void addListener(String serviceId, IBizServiceListener listener) {
		IBizService<?> service = get(serviceId);
		if(service != null) {
			service.addListener(listener);
		}
	}
	
	private void removeListener(String serviceId, IBizServiceListener listener) {
		IBizService<?> service = get(serviceId);
		if(service != null) {
			service.removeListener(listener);
		}
	}
	
	/**
	 * Clear the service registry
	 */
	private synchronized void clearServices() {
		services.clear();
	}
}
