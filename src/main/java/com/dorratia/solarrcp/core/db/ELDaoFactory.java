/*
 * Builds one shared EclipseLink-backed DaoFactory. init records the caller's properties and
 * persistence unit name, creates the entity manager factory through EclipseLink's
 * PersistenceProvider, sets the context pattern and calls initConnection. getInstance and
 * getDaoFactory then return that same object. Before init has run, both return null.
 */
package com.dorratia.solarrcp.core.db;

import com.dorratia.base.dao.jpa.DaoFactory;
import com.dorratia.base.dao.jpa.PersistenceContextPattern;

import java.util.Map;

import org.eclipse.persistence.config.PersistenceUnitProperties;
import org.eclipse.persistence.jpa.PersistenceProvider;

/**
 * 采用EclipseLink PersistenceProvider 的Dao实现工厂类
 *
 */
public class ELDaoFactory extends DaoFactory {
	private static ELDaoFactory instance = null;
	
	private ELDaoFactory() {
		super();
	}

	private ELDaoFactory(Map<String, Object> properties, String persistenceUnitName, 
			PersistenceContextPattern contextPattern, ClassLoader classLoader) {
		super();
	    // The class loader is put into the caller's own map, so that map must be mutable and it
	    // keeps the added entry. It has to be in place here because these properties are passed to
	    // createEntityManagerFactory below.
	    properties.put(PersistenceUnitProperties.CLASSLOADER, classLoader);
		this.setProperties(properties);
		this.setPersistenceUnitName(persistenceUnitName);
		PersistenceProvider provider = new PersistenceProvider();
		this.setEmf(provider.createEntityManagerFactory(this.getPersistenceUnitName(), this.getProperties()));
		this.setPersistenceContextPattern(contextPattern);
		this.initConnection();
	}
	
	/**
	 * 需调用init()方法后，才能获取到实例
	 * @return DaoFactory实例
	 */
	public static ELDaoFactory getInstance() {
		return instance;
	}
	
	/**
	 * 初始化创建EL DaoFactory
	 * @param properties
	 * @param persistenceUnitName
	 * @param contextPattern
	 * @param classLoader
	 * @return DaoFactory对象实例
	 */
	public static ELDaoFactory init(Map<String, Object> properties, String persistenceUnitName, 
			PersistenceContextPattern contextPattern, ClassLoader classLoader) {
		// Once a factory exists, later init calls return it and ignore all of their arguments,
		// including a different unit name or class loader.
		if(instance != null) {
			return instance;
		}
		instance = new ELDaoFactory(properties, persistenceUnitName, contextPattern, classLoader);
		return instance;
	}

	/**
	 * 获取DaoFactory instance
	 * @return DaoFactory
	 */
	public static DaoFactory getDaoFactory() {
		return getInstance();
	}
}
