/*
 * Runs inside the launched product and checks what RcpEnvUtil reads from the product. It also
 * checks the preferences ProductPrefs writes: the version and ran marker on first run, both
 * versions and a date on upgrade, and the time news was last shown.
 */
package com.dorratia.solarrcp.core.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorratia.solarrcp.core.utils.RcpEnvUtil;

import java.util.prefs.Preferences;

import org.junit.Test;

public class EnvHostTest {

	@Test
	public void environmentComesFromTheProduct() {
		assertEquals("1.0.0", RcpEnvUtil.getProductVersion());
		assertEquals("SolarRCP", RcpEnvUtil.getProductName());
		assertEquals("com.dorratia.solarrcp.core.product", RcpEnvUtil.getProductId());
		assertTrue(RcpEnvUtil.getWorkspaceLocation().getPath().endsWith("/workspace/"));
		assertEquals("/com/dorratia/solarrcp/core/product", RcpEnvUtil.getProductPreferences().absolutePath());
	}

	@Test
	public void firstRunStoredTheVersionAndARan() {
		Preferences prefs = RcpEnvUtil.getProductPreferences();
		String ran = ProductPrefs.getInstance().getRan();

		assertEquals(RcpEnvUtil.getProductVersion(), prefs.get("product_version", null));
		// ran must be eight digits, a dash and one to four digits; the value itself is the failure
		// message.
		assertTrue(ran, ran.matches("\\d{8}-\\d{1,4}"));
		assertEquals(ran, prefs.get("ran", null));
	}

	@Test
	public void upgradeStoresBothVersionsAndTheDate() {
		Preferences prefs = RcpEnvUtil.getProductPreferences();
		ProductPrefs.getInstance().productUpgraded("0.9", RcpEnvUtil.getProductVersion());

		assertEquals("0.9", prefs.get("prev_product_version", null));
		assertEquals(RcpEnvUtil.getProductVersion(), prefs.get("product_version", null));
		// The empty default makes a missing key fail the match instead of throwing on null.
		assertTrue(prefs.get("date_upgraded", "").matches("\\d{8} \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void newsShowedMovesTheTimeForward() throws InterruptedException {
		long before = ProductPrefs.getInstance().getTimeNewsShowed();
		// The pause makes sure the clock has moved, so the stored time can be strictly greater.
		Thread.sleep(5);
		ProductPrefs.getInstance().newsShowed();

		assertTrue(ProductPrefs.getInstance().getTimeNewsShowed() > before);
	}
}
