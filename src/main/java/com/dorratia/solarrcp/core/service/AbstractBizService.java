/*
 * Gives every business service the same add, update and delete flow and tells registered listeners
 * about each step. Each public mutator fires a pre event, optionally opens a transaction, calls
 * the matching abstract do method, then commits and fires a post event. If the do method throws a
 * RuntimeException, the transaction is rolled back, the exception is rethrown and no post event
 * fires. Subclasses supply the transaction hooks, the do methods and the service id that becomes
 * each event's source.
 */
package com.dorratia.solarrcp.core.service;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.SafeRunner;

public abstract class AbstractBizService<E> implements IBizService<E> {
	/**
	 * Because this is a copy-on-write list, fireEvent walks a snapshot: a listener added or
	 * removed during an event, even by a listener itself, only takes part from the next event.
	 * Duplicates are kept, so a listener registered twice is called twice.
	 */
	private final List<IBizServiceListener> listeners = new CopyOnWriteArrayList<IBizServiceListener>();
	
	public void addListener(IBizServiceListener listener) {
		listeners.add(listener);
	}
	
	public void removeListener(IBizServiceListener listener) {
		listeners.remove(listener);
	}
	
	protected void fireEvent(final BizServiceEvent event) {
		for (final IBizServiceListener listener : listeners) {
			// SafeRunner hands any exception from the listener to the empty handleException, so a
			// failing listener neither stops later listeners nor aborts the add, update or delete
			// that fired the event.
			SafeRunner.run(new ISafeRunnable() {

				public void handleException(Throwable exception) {
				}

				public void run() throws Exception {
					// Single and batch update types share one callback, and any type not listed
					// here goes to onCustomEvent; for example, 501 (CUSTOM_EVENT_BASE + 1) calls
					// onCustomEvent.
					switch (event.getEventType()) {
					case BizServiceEventType.PRE_ADD_ENTITIES:
						listener.preAddEntities(event);
						break;
					case BizServiceEventType.POST_ADD_ENTITIES:
						listener.postAddEntities(event);
						break;
					case BizServiceEventType.PRE_DELETE_ENTITIES:
						listener.preDeleteEntities(event);
						break;
					case BizServiceEventType.POST_DELETE_ENTITIES:
						listener.postDeleteEntities(event);
						break;
					case BizServiceEventType.PRE_UPDATE_ENTITIES:
					case BizServiceEventType.PRE_UPDATE_SINGLE_ENTITY:
						listener.preUpdateEntities(event);
						break;
					case BizServiceEventType.POST_UPDATE_ENTITIES:
					case BizServiceEventType.POST_UPDATE_SINGLE_ENTITY:
						listener.postUpdateEntities(event);
						break;
					default:
						listener.onCustomEvent(event);
					}
					
				}
				
			});
		}
	}
	
	public E add(E entity) {
		return add(entity, true);
	}
	
	public E add(E entity, boolean useTransaction) {
		// The pre event fires before beginTransaction, so pre listeners run outside the
		// transaction, and a pre listener that throws cannot cancel the operation because
		// fireEvent swallows the exception.
		firePreAddEntitiesEvent(entity);
		if(useTransaction) {beginTransaction();}
		E result;
		try {
			result = doAdd(entity);
		} catch (RuntimeException e) {
			if(useTransaction) {rollbackTransaction();}
			throw e;
		}
		if(useTransaction) {commitTransaction();}
		firePostAddEntitiesEvent(result);
		return result;
	}
	
	public Collection<E> add(Collection<E> entities) {
		firePreAddEntitiesEvent(entities);
		// The batch forms take no useTransaction flag and always run inside their own transaction.
		beginTransaction();
		E[] result;
		try {
			result = doAdd(entities);
		} catch (RuntimeException e) {
			rollbackTransaction();
			throw e;
		}
		commitTransaction();
		// Arrays.asList wraps the array returned by doAdd, so the returned list is fixed-size: add
		// or remove on it throws, while set writes through to that array.
		List<E> resultList = Arrays.asList(result);
		firePostAddEntitiesEvent(resultList);
		return resultList;
	}
	
	public boolean delete(E entity) {
		return delete(entity, true);
	}
	
	public boolean delete(E entity, boolean useTransaction) {
		firePreDeleteEntitiesEvent(entity);
		if(useTransaction) {beginTransaction();}
		boolean result;
		try {
			result = doDelete(entity);
		} catch (RuntimeException e) {
			if(useTransaction) {rollbackTransaction();}
			throw e;
		}
		if(useTransaction) {commitTransaction();}
		// Passing null makes setEntity store an empty list, so post-delete listeners receive no
		// entities and cannot tell from the event what was deleted.
		firePostDeleteEntitiesEvent(null);
		return result;
	}
	
	public void delete(Collection<E> entities) {
		delete(entities, true);
	}
	
	public void delete(Collection<E> entities, boolean useTransaction) {
		firePreDeleteEntitiesEvent(entities);
		if(useTransaction) {beginTransaction();}
		try {
			doDelete(entities);
		} catch (RuntimeException e) {
			if(useTransaction) {rollbackTransaction();}
			throw e;
		}
		if(useTransaction) {commitTransaction();}
		firePostDeleteEntitiesEvent(null);
	}
	
	public E update(E entity) {
		return update(entity, true);
	}
	
	/**
	 * Single-entity update follows the same pre, transaction, doUpdate, commit, post order as add;
	 * the returned entity, not the argument, is what post listeners see.
	 */
	public E update(E entity, boolean useTransaction) {
		firePreUpdateEntitiesEvent(entity);
		if(useTransaction){beginTransaction();}
		E result;
		try {
			result = doUpdate(entity);
		} catch (RuntimeException e) {
			if(useTransaction){rollbackTransaction();}
			throw e;
		}
		if(useTransaction){commitTransaction();}
		firePostUpdateEntitiesEvent(result);
		return result;
	}
	
	public Collection<E> update(Collection<E> entities) {
		firePreUpdateEntitiesEvent(entities);
		beginTransaction();
		E[] result;
		try {
			result = doUpdate(entities);
		} catch (RuntimeException e) {
			rollbackTransaction();
			throw e;
		}
		commitTransaction();
		List<E> resultList = Arrays.asList(result);
		firePostUpdateEntitiesEvent(resultList);
		return resultList;
	}
	
	protected final void firePreAddEntitiesEvent(Object entity) {
		// getServiceId becomes the EventObject source, and EventObject rejects a null source with
		// IllegalArgumentException, so a subclass returning null breaks every fire method.
		BizServiceEvent event = 
			new BizServiceEvent(getServiceId(), BizServiceEventType.PRE_ADD_ENTITIES);
		event.setEntity(entity);
		fireEvent(event);
	}
	
	protected final void firePostAddEntitiesEvent(Object entity) {
		BizServiceEvent event = 
			new BizServiceEvent(getServiceId(), BizServiceEventType.POST_ADD_ENTITIES);
		event.setEntity(entity);
		fireEvent(event);
	}
	
	protected final void firePreUpdateEntitiesEvent(Object entity) {
		// The event type follows the argument's runtime class: update(Collection) yields
		// PRE_UPDATE_ENTITIES, while a single entity, or a null argument, yields
		// PRE_UPDATE_SINGLE_ENTITY.
		int eventType = 
			(!(entity instanceof Collection)) ? 
					BizServiceEventType.PRE_UPDATE_SINGLE_ENTITY :
					BizServiceEventType.PRE_UPDATE_ENTITIES;
					
		BizServiceEvent event = 
			new BizServiceEvent(getServiceId(), eventType);
		event.setEntity(entity);
		fireEvent(event);
	}
	
	protected final void firePostUpdateEntitiesEvent(Object entity) {
		int eventType = 
			(!(entity instanceof Collection)) ? 
					BizServiceEventType.POST_UPDATE_SINGLE_ENTITY :
					BizServiceEventType.POST_UPDATE_ENTITIES;
		BizServiceEvent event = 
			new BizServiceEvent(getServiceId(), eventType);
		event.setEntity(entity);
		fireEvent(event);
	}
	
	protected final void firePreDeleteEntitiesEvent(Object entity) {
		BizServiceEvent event = 
			new BizServiceEvent(getServiceId(), BizServiceEventType.PRE_DELETE_ENTITIES);
		event.setEntity(entity);
		fireEvent(event);
	}
	
	protected final void firePostDeleteEntitiesEvent(Object entity) {
		BizServiceEvent event = 
			new BizServiceEvent(getServiceId(), BizServiceEventType.POST_DELETE_ENTITIES);
		event.setEntity(entity);
		fireEvent(event);
	}
	

	/*****************************************************************************************
	*
	* Abstract methods. 
	*
	*******************************************************************************************/
	
	protected abstract void beginTransaction();
	
	/**
	 * Called only after the do method returns normally, and just before the post event is fired.
	 */
	protected abstract void commitTransaction();
	
	/**
	 * Ends the transaction begun by beginTransaction without keeping its changes; called when the
	 * operation inside it throws.
	 */
	protected abstract void rollbackTransaction();
	
	protected abstract E doAdd(E entity);

	protected abstract E[] doAdd(Collection<E> entities);

	protected abstract E doUpdate(E entity);

	protected abstract E[] doUpdate(Collection<E> entities);

	protected abstract boolean doDelete(E entity);

	protected abstract void doDelete(Collection<E> entities);
	
}
