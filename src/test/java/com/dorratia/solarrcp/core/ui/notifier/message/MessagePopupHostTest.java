/*
 * Checks that the message popup lists the title and message of every status it is given and leaves
 * no shell behind once closed, and that an empty list opens no window. The tests call
 * Display.getCurrent(), so they must run on a thread that owns a display; waitFor polls a
 * condition for at most the given milliseconds.
 */
package com.dorratia.solarrcp.core.ui.notifier.message;

import static com.dorratia.solarrcp.core.HostTestRunner.findShell;
import static com.dorratia.solarrcp.core.HostTestRunner.texts;
import static com.dorratia.solarrcp.core.HostTestRunner.visibleShells;
import static com.dorratia.solarrcp.core.HostTestRunner.waitFor;
import static org.junit.Assert.assertTrue;

import com.dorratia.solarrcp.core.Activator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class MessagePopupHostTest {

	@Test
	public void popupShowsEveryStatus() {
		List<MessageStatus> statuses = new ArrayList<MessageStatus>();
		// One status for each of the five severities, each with a title and message carrying its
		// severity number, so the popup's texts show whether every one of them was rendered.
		int[] severities = { IStatus.OK, IStatus.INFO, IStatus.WARNING, IStatus.ERROR, IStatus.CANCEL };
		for (int severity : severities) {
			statuses.add(new MessageStatus(severity, Activator.PLUGIN_ID, "标题 " + severity, "消息 " + severity));
		}
		// The shells open before the popup; after closing it, the display's shells must be a
		// subset of these.
		List<Shell> shells = Arrays.asList(Display.getCurrent().getShells());
		MessagePopupUtil.showPopup(statuses);

		// The popup is looked up by its shell title, polling for up to 3000 ms until it appears.
		assertTrue(waitFor(() -> findShell("信息窗 - SolarRCP SDK") != null, 3000));
		Shell popup = findShell("信息窗 - SolarRCP SDK");
		for (int severity : severities) {
			assertTrue(texts(popup).contains("标题 " + severity));
			assertTrue(texts(popup).contains("消息 " + severity));
		}
		popup.close();
		// no shell of the popup's stays behind once it is closed
		assertTrue(waitFor(() -> shells.containsAll(Arrays.asList(Display.getCurrent().getShells())), 3000));
	}

	@Test
	public void emptyListOpensNothing() {
		List<Shell> before = visibleShells();
		MessagePopupUtil.showPopup(new ArrayList<MessageStatus>());
		// The condition never holds, so this only waits the full 300 ms, giving a popup time to
		// appear if one were opened.
		waitFor(() -> false, 300);

		// containsAll rather than equality, so a shell that closed meanwhile does not fail the
		// test.
		assertTrue(before.containsAll(visibleShells()));
	}
}
