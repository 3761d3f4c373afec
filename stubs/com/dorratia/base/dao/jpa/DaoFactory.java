/*
 * Stand-in for the maker's library com.dorratia.base, which can't be had here: only the members
 * that SolarRCP core calls.
 */
package com.dorratia.base.dao.jpa;

import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 * Base of the JPA DAO factories: holds the persistence unit, its properties and its
 * EntityManagerFactory.
 */
public abstract class DaoFactory {
	private Map<String, Object> properties;
	private String persistenceUnitName;
	private EntityManagerFactory emf;
	private PersistenceContextPattern persistenceContextPattern;
	private EntityManager entityManager;

	/**
	 * Opens the EntityManager, so a unit that can't reach its database fails here.
	 */
	protected void initConnection() {
		entityManager = emf.createEntityManager();
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	public void setProperties(Map<String, Object> properties) {
		this.properties = properties;
	}

	public String getPersistenceUnitName() {
		return persistenceUnitName;
	}

	public void setPersistenceUnitName(String persistenceUnitName) {
		this.persistenceUnitName = persistenceUnitName;
	}

	public void setEmf(EntityManagerFactory emf) {
		this.emf = emf;
	}

	public void setPersistenceContextPattern(PersistenceContextPattern persistenceContextPattern) {
		this.persistenceContextPattern = persistenceContextPattern;
	}
}
