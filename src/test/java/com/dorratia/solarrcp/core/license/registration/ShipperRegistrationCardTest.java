/*
 * Checks ShipperRegistrationCard's comma-separated key=value form. Parsing and getPropertyMap
 * round-trip all ten keys. An empty zipCode or no address makes a card invalid. Empty input throws
 * IllegalArgumentException, and an entry without "=" gives null.
 */
package com.dorratia.solarrcp.core.license.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class ShipperRegistrationCardTest {

	private static final String CARD = "commonName=张三,email=z@example.com,companyName=Solar,mobile=139,phone=010,"
			+ "region=北京,city=北京,district=海淀,address2=1号,zipCode=100000";

	@Test
	public void propertyStringRoundTrips() {
		ShipperRegistrationCard card = ShipperRegistrationCard.fromPropertyString(CARD);
		Map<String, String> props = card.getPropertyMap();

		assertEquals(10, props.size());
		// Each entry is split on "=" and its value compared with the map, so no key or value in
		// CARD may hold "," or "=".
		for (String entry : CARD.split(",")) {
			String[] keyValue = entry.split("=");
			assertEquals(keyValue[1], props.get(keyValue[0]));
		}
		assertTrue(card.isValid());
	}

	@Test
	public void cardWithoutAnAddressPartIsNotValid() {
		assertFalse(ShipperRegistrationCard.fromPropertyString(CARD.replace("zipCode=100000", "zipCode=")).isValid());
	}

	@Test
	public void cardWithNoAddressSetIsNotValidAndPrints() {
		ShipperRegistrationCard card = new ShipperRegistrationCard("张三", "z@example.com");
		card.setCompanyName("Solar");

		assertFalse(card.isValid());
		// With no address set, toString gives the company name, a newline and five empty address
		// parts joined by ", ".
		assertEquals("Solar\n, , , , ", card.toString());
	}

	@Test(expected = IllegalArgumentException.class)
	public void emptyInputIsRejected() {
		ShipperRegistrationCard.fromPropertyString("");
	}

	@Test
	public void unparsableInputGivesNull() {
		assertNull(ShipperRegistrationCard.fromPropertyString("commonName=a,no value"));
	}
}
