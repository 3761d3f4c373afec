/*
 * Runs AbstractBizService through an in-memory subclass. The subclass writes each transaction step
 * and single-entity operation to a list that listeners write to as well. Assertions can then read
 * the exact order of listener events, begin, operation and commit or rollback. BizServiceRegistry
 * is also covered: lookup by service id, rejection of a second service under one id, removal, and
 * clearing after each test.
 */
package com.dorratia.solarrcp.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.dorratia.base.search.ISearch;
import com.dorratia.base.search.Search;
import com.dorratia.base.search.SearchResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class BizServiceTest {

	/** keeps its entities in a list and logs what it does */
	private static class MemoryService extends AbstractBizService<String> {
		/**
		 * getAllEntities returns this list itself, so tests see its live contents.
		 */
		final List<String> entities = new ArrayList<String>();
		/**
		 * Shared with the listeners, so one list records the whole sequence.
		 */
		final List<String> log;

		MemoryService(List<String> log) {
			this.log = log;
		}

		public String getServiceId() {
			return "memory";
		}

		protected void beginTransaction() {
			log.add("begin");
		}

		protected void commitTransaction() {
			log.add("commit");
		}

		protected void rollbackTransaction() {
			log.add("rollback");
		}

		protected String doAdd(String entity) {
			log.add("add " + entity);
			entities.add(entity);
			return entity;
		}

		/**
		 * The collection variants write nothing to the log, so only single-entity calls show up in
		 * it.
		 */
		protected String[] doAdd(Collection<String> added) {
			entities.addAll(added);
			return added.toArray(new String[0]);
		}

		protected String doUpdate(String entity) {
			return entity;
		}

		protected String[] doUpdate(Collection<String> updated) {
			return updated.toArray(new String[0]);
		}

		protected boolean doDelete(String entity) {
			log.add("delete " + entity);
			return entities.remove(entity);
		}

		protected void doDelete(Collection<String> deleted) {
			entities.removeAll(deleted);
		}

		public List<String> executeQuery(Search search) {
			return null;
		}

		public SearchResult<String> executeQueryAndCount(Search search) {
			return null;
		}

		public int count(ISearch search) {
			return entities.size();
		}

		public String persistOnly(String entity) {
			return entity;
		}

		public Collection<String> persistOnly(Collection<String> persisted) {
			return persisted;
		}

		public List<String> getAllEntities() {
			return entities;
		}
	}

	/** logs the events it sees */
	private static class LogListener extends BizServiceListenerAdapter {
		final List<String> log;

		LogListener(List<String> log) {
			this.log = log;
		}

		public void preAddEntities(BizServiceEvent event) {
			// The expected logs show the event source as "memory", the service id.
			log.add("pre-add " + event.getEntities() + " from " + event.getSource());
		}

		public void postAddEntities(BizServiceEvent event) {
			log.add("post-add " + event.getEntities());
		}

		public void preDeleteEntities(BizServiceEvent event) {
			log.add("pre-delete " + event.getEntities());
		}

		public void postDeleteEntities(BizServiceEvent event) {
			log.add("post-delete " + event.getEntities());
		}
	}

	@After
	public void clearRegistry() {
		// The registry is static, so it is cleared after every test; otherwise the next register
		// under "memory" would be rejected.
		BizServiceRegistry.clear();
	}

	@Test
	public void registeredListenersSeeEventsAroundTheTransaction() {
		List<String> log = new ArrayList<String>();
		MemoryService service = new MemoryService(log);
		BizServiceRegistry.register(service);
		BizServiceRegistry.registerServiceListener("memory", new LogListener(log));

		assertSame(service, BizServiceRegistry.get("memory"));
		assertEquals("a", service.add("a"));
		assertEquals(true, service.delete("a", false));

		// delete with false logs no begin or commit. The post-delete event reports [] where
		// pre-delete reported [a].
		assertEquals(List.of("pre-add [a] from memory", "begin", "add a", "commit", "post-add [a]",
				"pre-delete [a]", "delete a", "post-delete []"), log);
	}

	@Test
	public void throwingListenerStopsNeitherOthersNorTheOperation() {
		List<String> log = new ArrayList<String>();
		MemoryService service = new MemoryService(log);
		BizServiceRegistry.register(service);
		BizServiceRegistry.registerServiceListener("memory", new BizServiceListenerAdapter() {
			public void preAddEntities(BizServiceEvent event) {
				// This listener throws before the operation, yet the expected log shows the add
				// and both events of the later listener.
				throw new IllegalStateException("veto");
			}
		});
		BizServiceRegistry.registerServiceListener("memory", new LogListener(log));

		service.add("b");

		assertEquals(List.of("b"), service.getAllEntities());
		assertEquals(List.of("pre-add [b] from memory", "begin", "add b", "commit", "post-add [b]"), log);
	}

	@Test
	public void throwingOperationRollsTheTransactionBack() {
		List<String> log = new ArrayList<String>();
		// The overridden doAdd throws, so add must roll back and pass the exception on to the
		// caller.
		MemoryService service = new MemoryService(log) {
			protected String doAdd(String entity) {
				throw new IllegalStateException("full");
			}
		};
		try {
			service.add("c");
			fail("no IllegalStateException");
		} catch (IllegalStateException expected) {
		}

		// No listener is registered here, so the log holds only begin and rollback, with no
		// commit.
		assertEquals(List.of("begin", "rollback"), log);
	}

	@Test(expected = IllegalArgumentException.class)
	public void secondServiceUnderAUsedIdIsRejected() {
		List<String> log = new ArrayList<String>();
		BizServiceRegistry.register(new MemoryService(log));
		// Both instances report the id "memory", so the second register throws.
		BizServiceRegistry.register(new MemoryService(log));
	}

	@Test
	public void removedServiceIsGone() {
		MemoryService service = new MemoryService(new ArrayList<String>());
		BizServiceRegistry.register(service);
		BizServiceRegistry.remove(service);

		// After remove, a lookup by the id gives null.
		assertNull(BizServiceRegistry.get("memory"));
	}
}
