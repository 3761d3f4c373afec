/*
 * Checks that an ELDaoFactory.init which fails on a bad JDBC URL leaves no instance behind. It
 * also checks that a later init with a working URL sets the singleton returned by both getters.
 */
package com.dorratia.solarrcp.core.db;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.PersistenceException;

import org.junit.Test;

public class ELDaoFactoryTest {

	private static ELDaoFactory init(String url) {
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("javax.persistence.jdbc.url", url);
		return ELDaoFactory.init(properties, "solarrcp-test", null, ELDaoFactoryTest.class.getClassLoader());
	}

	@Test
	public void badUrlLeavesNoInstanceAndALaterInitConnects() {
		try {
			// A PersistenceException is caught but not required; the test only needs getInstance
			// to stay null.
			init("jdbc:h2:nosuchprotocol:x");
		} catch (PersistenceException expected) {
		}
		assertNull(ELDaoFactory.getInstance());

		ELDaoFactory factory = init("jdbc:h2:mem:solarrcp");
		assertNotNull(factory);
		assertSame(factory, ELDaoFactory.getInstance());
		assertSame(factory, ELDaoFactory.getDaoFactory());
		// Once a factory exists, init with another URL returns the existing one.
		assertSame(factory, init("jdbc:h2:mem:other"));
	}
}
