/*
 * Checks that statuses logged through the platform log reach slf4j, whose output goes to
 * System.err: warnings and errors appear with their code and any exception, info statuses not at
 * all. The helper redirects System.err into a buffer while logging and restores it afterwards.
 */
package com.dorratia.solarrcp.core.util.log;

import static com.dorratia.solarrcp.core.HostTestRunner.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorratia.solarrcp.core.Activator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.junit.Test;

public class Slf4jLogListenerHostTest {

	/** logs the statuses through the platform log and returns what slf4j wrote meanwhile */
	private static String logged(IStatus... statuses) {
		// Kept so the finally block can restore the real stream even if logging throws.
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush, so each println lands in the buffer at once.
		System.setErr(new PrintStream(out, true));
		try {
			for (IStatus status : statuses) {
				Platform.getLog(Activator.getDefault().getBundle()).log(status);
			}
			// Each test logs a status with message "last" at the end, so its "last (code" line
			// marks that the earlier statuses had their chance to be written; waits at most 2000
			// ms.
			waitFor(() -> out.toString().contains("last (code"), 2000);
			return out.toString();
		} finally {
			System.setErr(err);
		}
	}

	@Test
	public void warningsAndErrorsReachSlf4jWithTheirCode() {
		String out = logged(new Status(IStatus.WARNING, Activator.PLUGIN_ID, 42, "disk low", null),
				new Status(IStatus.ERROR, Activator.PLUGIN_ID, 7, "last", new IllegalStateException("full")));

		// The whole expected line: level, logger name, the listener's prefix, message and code in
		// parentheses.
		assertTrue(out, out.contains("WARN com.dorratia.solarrcp.core.util.log.Slf4jLogListener - Slf4jLogListener.logging(...): disk low (code 42)"));
		assertTrue(out, out.contains("ERROR com.dorratia.solarrcp.core.util.log.Slf4jLogListener - Slf4jLogListener.logging(...): last (code 7)"));
		assertTrue(out, out.contains("java.lang.IllegalStateException: full"));
	}

	@Test
	public void infoDoesNotReachSlf4j() {
		// The ERROR status after the info one provides the marker that ends the wait in logged.
		String out = logged(new Status(IStatus.INFO, Activator.PLUGIN_ID, 1, "quiet", null),
				new Status(IStatus.ERROR, Activator.PLUGIN_ID, 2, "last", null));

		assertFalse(out, out.contains("quiet"));
	}
}
