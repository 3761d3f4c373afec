package com.dorratia.solarrcp.core;

import com.dorratia.solarrcp.core.env.EnvHostTest;
import com.dorratia.solarrcp.core.startup.StartupJobsHostTest;
import com.dorratia.solarrcp.core.ui.UiHostTest;
import com.dorratia.solarrcp.core.ui.notifier.message.MessagePopupHostTest;
import com.dorratia.solarrcp.core.ui.notifier.uanews.NewsHostTest;
import com.dorratia.solarrcp.core.ui.utils.RcpUIUtilHostTest;
import com.dorratia.solarrcp.core.util.log.Slf4jLogListenerHostTest;
import com.dorratia.solarrcp.core.utils.RcpCmdUtilHostTest;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Form;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Runs the tests that need the running program on the UI thread once the workbench is up, prints
 * "N passed, N failed", closes the workbench, and makes the launch exit with 1 when a test failed.
 */
public class HostTestRunner implements IStartup {

	public void earlyStartup() {
		// Deferred to the UI thread, since the tests and waitFor need Display.getCurrent to be
		// set.
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			public void run() {
				// the program's own news popup comes first, so that no test takes it for one of its own
				waitFor(() -> findShell("示例科技 -- 最新资讯") != null, 15000);
				// The result of waitFor is not checked: if the news popup has not appeared after
				// 15 s, the tests run anyway.
				Result result = JUnitCore.runClasses(StartupJobsHostTest.class, EnvHostTest.class,
						MessagePopupHostTest.class, NewsHostTest.class, RcpUIUtilHostTest.class,
						RcpCmdUtilHostTest.class, UiHostTest.class, Slf4jLogListenerHostTest.class);
				for (Failure failure : result.getFailures()) {
					System.out.println("FAILED " + failure.getTestHeader() + ": " + failure.getTrace());
				}
				System.out.println((result.getRunCount() - result.getFailureCount()) + " passed, "
						+ result.getFailureCount() + " failed");
				if (!result.wasSuccessful()) {
					// Halting inside a shutdown hook replaces the application's normal exit code
					// with 1.
					Runtime.getRuntime().addShutdownHook(new Thread(() -> Runtime.getRuntime().halt(1)));
				}
				// Closing the workbench ends Application.start and with it the launch.
				PlatformUI.getWorkbench().close();
			}
		});
	}

	/**
	 * Runs the event loop until the condition holds or the time is up.
	 * 
	 * @return whether the condition holds
	 */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		// Must be called on the UI thread; elsewhere Display.getCurrent is null.
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				// With no pending events, a no-op 20 ms timer wakes sleep(), so the condition and
				// the deadline are rechecked at least every 20 ms.
				display.timerExec(20, () -> { });
				display.sleep();
			}
		}
		// Checked once more, so a condition that becomes true just at the deadline still counts.
		return condition.getAsBoolean();
	}

	/**
	 * @return the visible shell whose texts hold the given text, or null
	 */
	public static Shell findShell(String text) {
		for (Shell shell : visibleShells()) {
			// Texts of nested controls count too; the first matching shell in getShells order is
			// returned.
			if (texts(shell).contains(text)) {
				return shell;
			}
		}
		return null;
	}

	/**
	 * @return the visible top-level shells
	 */
	public static List<Shell> visibleShells() {
		List<Shell> shells = new ArrayList<Shell>();
		for (Shell shell : Display.getCurrent().getShells()) {
			if (shell.isVisible()) {
				shells.add(shell);
			}
		}
		return shells;
	}

	/**
	 * @return the texts of the control's shells, labels, links and forms, and of those inside it
	 */
	public static List<String> texts(Control control) {
		List<String> texts = new ArrayList<String>();
		if (control instanceof Shell) {
			texts.add(((Shell) control).getText());
		} else if (control instanceof Label) {
			texts.add(((Label) control).getText());
		} else if (control instanceof Hyperlink) {
			texts.add(((Hyperlink) control).getText());
		} else if (control instanceof Form) {
			texts.add(((Form) control).getText());
		}
		// Checked apart from the chain above, so a Shell or Form also yields the texts of its
		// children.
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				texts.addAll(texts(child));
			}
		}
		return texts;
	}
}
