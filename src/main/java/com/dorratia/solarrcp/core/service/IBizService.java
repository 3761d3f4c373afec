/*
 * Declares what a business service offers: identity, listener registration, search-based queries
 * and counts, and add, update and delete in single, batch and optional-transaction forms, plus
 * persistOnly and a full listing. AbstractBizService implements the mutators and listener handling
 * and leaves getServiceId and the query methods to subclasses.
 */
package com.dorratia.solarrcp.core.service;

import com.dorratia.base.search.ISearch;
import com.dorratia.base.search.Search;
import com.dorratia.base.search.SearchResult;

import java.util.Collection;
import java.util.List;

/**
 * The driver for a domain object business service
 *
 */
public interface IBizService<E> {
	/**
	 * Used by the registry as its map key and by AbstractBizService as every event's source.
	 */
	public String getServiceId();
	
	public void addListener(IBizServiceListener listener);
	
	public void removeListener(IBizServiceListener listener);
	
	public List<E> executeQuery(Search searh);
	
	public SearchResult<E> executeQueryAndCount(Search searh);
	
	public int count(ISearch searh);
	
	public E add(E entity);
	
	public E add(E entity, boolean useTransaction);
	
	public Collection<E> add(Collection<E> entities);
	
	public E update(E entity);
	
	public E update(E entity, boolean useTransaction);
	
	public Collection<E> update(Collection<E> entities);
	
	public boolean delete(E entity);
	
	public boolean delete(E entity, boolean useTransaction);
	
	public void delete(Collection<E> entities);
	
	public void delete(Collection<E> entities, boolean useTransaction);
	
	public E persistOnly(E entity);
	
	public Collection<E> persistOnly(Collection<E> entities);
	
	public List<E> getAllEntities();
	
}
