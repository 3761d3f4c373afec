/*
 * Carries an event type code and a collection of affected entities from a service to its
 * listeners. The source comes from EventObject, and entities can be given at construction or later
 * through setEntity, which turns null, a single object or a collection into a collection.
 */
package com.dorratia.solarrcp.core.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;

public class BizServiceEvent extends EventObject {
	
	private static final long serialVersionUID = 7506856208304528858L;

	private int eventType;
	
	private Collection<Object> entities;
	
	public BizServiceEvent(int eventType) {
		this("", eventType);
	}
	
	public BizServiceEvent(Object source, int eventType) {
		super(source);
		this.eventType = eventType;
		// Entities stay null until setEntity is called; the fire methods in AbstractBizService
		// always call it, so their listeners never see null.
		this.entities = null;
	}
	
	public BizServiceEvent(Object source, int eventType, Object entity) {
		super(source);
		this.eventType = eventType;
		this.entities = new ArrayList<Object>(1);
		this.entities.add(entity);
	}
	
	public BizServiceEvent(Object source, int eventType, Collection<Object> entities) {
		super(source);
		this.eventType = eventType;
		this.entities = entities;
	}
	
	public int getEventType() {
		return this.eventType;
	}

	public void setEntity(Object newEntity){
		if (newEntity != null) {
			if(newEntity instanceof Collection<?>) {
				// A collection argument is stored as given, unchecked and not copied, so later
				// changes to it show through getEntities.
				this.entities = (Collection<Object>) newEntity;
			}
			else {
				this.entities = new ArrayList<Object>(1);
				this.entities.add(newEntity);
			}
		} else {
			// Null becomes an immutable empty list rather than null.
			this.entities = Collections.<Object> emptyList();
		}
	}
	
	public Collection<Object> getEntities(){
		return this.entities;
	}
	
}
