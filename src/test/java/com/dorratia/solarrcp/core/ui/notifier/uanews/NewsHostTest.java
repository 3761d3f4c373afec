/*
 * Drives the news notification manager against a local HTTP server and checks which feed items
 * reach the popup. The server starts once per class on a free loopback port, answers any path with
 * the feed text the current test set, and counts every request. One test places items a day either
 * side of the last-shown time and expects an old HIGH item and a new NORMAL item to be shown but
 * an old NORMAL one dropped. The other serves an unterminated feed and expects exactly one fetch
 * and no new shell.
 */
package com.dorratia.solarrcp.core.ui.notifier.uanews;

import static com.dorratia.solarrcp.core.HostTestRunner.findShell;
import static com.dorratia.solarrcp.core.HostTestRunner.texts;
import static com.dorratia.solarrcp.core.HostTestRunner.visibleShells;
import static com.dorratia.solarrcp.core.HostTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorratia.solarrcp.core.env.ProductPrefs;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class NewsHostTest {
	/**
	 * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	private static HttpServer server;

	/**
	 * Written by the test thread and read by the server's handler thread, hence volatile.
	 */
	private static volatile String feed;

	/**
	 * Incremented on the handler thread and read by the test, so it is atomic.
	 */
	private static final AtomicInteger requests = new AtomicInteger();

	@BeforeClass
	public static void startFeed() throws IOException {
		// Port 0 lets the system pick a free port; backlog 0 uses the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			byte[] body = feed.getBytes(StandardCharsets.UTF_8);
			// The length sent is the UTF-8 byte count, not the character count.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@AfterClass
	public static void stopFeed() {
		server.stop(0);
	}

	private static String item(String importance, String title, long time) {
		// The date is written in the local time zone, so it matches the local time read by the
		// manager only if both use the same zone.
		return "<item category=\"NEW_RELEASE\" importance=\"" + importance + "\"><title>" + title + "</title><date>"
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)) + "</date></item>";
	}

	/** @return how many labels inside the control show an image */
	private static int images(Control control) {
		// Counts this control when it is a label with an image, then adds the counts of all
		// children recursively.
		int count = control instanceof Label && ((Label) control).getImage() != null ? 1 : 0;
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				count += images(child);
			}
		}
		return count;
	}

	private static UANewsNotificationManager manager() {
		// The port is read from the running server; the path is arbitrary since the handler
		// answers every path.
		return new UANewsNotificationManager("http://127.0.0.1:" + server.getAddress().getPort() + "/news");
	}

	@Test
	public void keepsHighNewsAndNormalNewsNewerThanTheLastShown() {
		// Records the last-shown time now and reads it back, so the items can be placed one day
		// before or after it.
		ProductPrefs.getInstance().newsShowed();
		long last = ProductPrefs.getInstance().getTimeNewsShowed();
		feed = "<uanews>" + item("HIGH", "old high", last - DAY) + item("NORMAL", "new normal", last + DAY)
				+ item("NORMAL", "old normal", last - DAY) + "</uanews>";
		UANewsNotificationManager manager = manager();
		manager.retrieveNotifications();
		manager.showPopup();

		assertTrue(waitFor(() -> findShell("old high") != null, 3000));
		Shell popup = findShell("old high");
		List<String> texts = texts(popup);
		assertTrue(texts.contains("new normal"));
		assertFalse(texts.contains("old normal"));
		// Two image labels, matching the two items expected to be kept.
		assertEquals(2, images(popup));
		popup.close();
	}

	@Test
	public void malformedFeedShowsNothing() {
		// The item and root elements are never closed, so parsing the feed has to fail.
		feed = "<uanews><item importance=\"HIGH\"><title>broken</title>";
		int before = requests.get();
		List<Shell> shells = visibleShells();
		UANewsNotificationManager manager = manager();
		manager.startNotification(0);
		// First wait until the server has been asked, then a further second for any popup to open.
		waitFor(() -> requests.get() > before, 5000);
		waitFor(() -> false, 1000);
		manager.stopNotification();

		// Exactly one request: the failed parse led to no further fetch within the wait.
		assertEquals(before + 1, requests.get());
		assertTrue(shells.containsAll(visibleShells()));
	}
}
