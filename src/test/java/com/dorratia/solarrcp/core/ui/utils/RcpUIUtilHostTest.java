/*
 * Checks RcpUIUtil against the running workbench: a clipboard round trip, that its shell, window,
 * page and perspective getters agree with each other, that form colours are one shared instance
 * per display and Eclipse shared images resolve, and that showException opens an error dialog.
 */
package com.dorratia.solarrcp.core.ui.utils;

import static com.dorratia.solarrcp.core.HostTestRunner.findShell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorratia.solarrcp.core.Activator;
import com.dorratia.solarrcp.core.application.Perspective;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISharedImages;
import org.junit.Test;

public class RcpUIUtilHostTest {

	@Test
	public void clipboardRoundTrip() {
		// The text mixes CJK and ASCII characters, so a lost or altered encoding shows in the
		// comparison.
		RcpUIUtil.copyToClipboard("太阳 solar");

		assertEquals("太阳 solar", RcpUIUtil.getClipboardContent());
	}

	@Test
	public void shellsPageAndPerspectiveAreTheWorkbenchWindows() {
		Shell shell = RcpUIUtil.getPrimaryShell();

		assertSame(RcpUIUtil.getPrimaryWorkbenchWindow().getShell(), shell);
		// Holds only while no other shell is active during the test.
		assertSame(shell, RcpUIUtil.getActiveShell());
		assertSame(RcpUIUtil.getWindow().getActivePage(), RcpUIUtil.getActivePage());
		assertEquals(Perspective.ID, RcpUIUtil.getPerspectiveId());
	}

	@Test
	public void sharedFormColorsAndEclipseImages() {
		// Two calls on the same display must return the same instance.
		assertSame(RcpUIUtil.getFormColors(Display.getCurrent()), RcpUIUtil.getFormColors(Display.getCurrent()));
		assertTrue(RcpUIUtil.getFormColors(Display.getCurrent()).isShared());
		assertNotNull(RcpUIUtil.getEclipseImage(ISharedImages.IMG_OBJS_ERROR_TSK));
		assertNotNull(RcpUIUtil.getEclipseImageDescriptor(ISharedImages.IMG_OBJS_ERROR_TSK));
	}

	@Test
	public void showExceptionOpensAnErrorDialog() {
		final Shell[] dialog = new Shell[1];
		// The timer is queued before showException so it can run while the dialog is open; every
		// 200 ms it looks for a shell titled "Backup" and closes the first it finds, otherwise it
		// requeues itself.
		Display.getCurrent().timerExec(200, new Runnable() {
			public void run() {
				dialog[0] = findShell("Backup");
				if (dialog[0] == null) {
					Display.getCurrent().timerExec(200, this);
				} else {
					dialog[0].close();
				}
			}
		});
		RcpUIUtil.showException(RcpUIUtil.getPrimaryShell(), Activator.PLUGIN_ID, "Backup", "disk full",
				"cannot write", new IllegalStateException("no space"));

		// Set only when the timer found the dialog.
		assertNotNull(dialog[0]);
	}
}
