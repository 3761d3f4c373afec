/*
 * Host tests for the start-up jobs. RecordingJob is contributed in fragment.xml, and the expected
 * logs show three jobs: 10, 20 and the "late" one at 30. Each setUp or tearDown appends to the
 * static LOG, so tests compare slices of it for ascending set-up and descending tear-down order,
 * for a fresh setUp after reset, and for failure when a number exceeds MAX_SEQUENCE_NUMBER. LOG is
 * never cleared: the application's own set-up fills its first three entries, and the other tests
 * read only what they append.
 */
package com.dorratia.solarrcp.core.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.dorratia.core.lang.UAException;
import com.dorratia.solarrcp.core.Activator;
import com.dorratia.solarrcp.core.startup.internal.StartupInitializer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class StartupJobsHostTest {

	/** what the contributed jobs did, in order */
	static final List<String> LOG = new ArrayList<String>();

	/** the sequence number of the job contributed as "late" */
	static int lateSequence = 30;

	/** a job contributed in fragment.xml; its sequence number is the extension's data */
	public static class RecordingJob implements IInitializeJob, IExecutableExtension {
		private String data;

		/**
		 * data is the string given with the class in the extension. Any value other than "late"
		 * must parse as an int, or getSequenceNumber throws NumberFormatException.
		 */
		public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
			this.data = (String) data;
		}

		public String getName() {
			return "job " + data;
		}

		public int getSequenceNumber() {
			// "late" reads the mutable lateSequence, so a test can move that job out of range
			// without changing the contribution.
			return "late".equals(data) ? lateSequence : Integer.parseInt(data);
		}

		public void setUp() {
			LOG.add("setUp " + getSequenceNumber());
		}

		public void tearDown() {
			LOG.add("tearDown " + getSequenceNumber());
		}
	}

	@Test
	public void pluginStartServesOneStartupService() {
		assertNotNull(Activator.getDefault());
		BundleContext context = Activator.getDefault().getBundle().getBundleContext();
		ServiceReference<IStartupInitializeService> reference = context.getServiceReference(IStartupInitializeService.class);

		IStartupInitializeService service = context.getService(reference);
		assertEquals(StartupInitializer.class, service.getClass());
		// A second getService on the same reference returns the same object, so one instance is
		// served.
		assertSame(service, context.getService(reference));
	}

	@Test
	public void applicationSetUpRanTheJobsAscending() {
		// These entries were written when the application's set-up ran the jobs at start-up,
		// before any test.
		assertEquals(List.of("setUp 10", "setUp 20", "setUp 30"), LOG.subList(0, 3));
	}

	@Test
	public void tearDownRunsTheJobsDescending() throws UAException {
		StartupInitializer initializer = new StartupInitializer();
		initializer.setUp();
		int start = LOG.size();
		initializer.tearDown();

		assertEquals(List.of("tearDown 30", "tearDown 20", "tearDown 10"), LOG.subList(start, LOG.size()));
	}

	@Test
	public void setUpAfterResetRunsEachJobOnce() throws UAException {
		StartupInitializer initializer = new StartupInitializer();
		initializer.setUp();
		// reset lets the same initializer run setUp again, and each job still logs exactly once.
		initializer.reset();
		int start = LOG.size();
		initializer.setUp();

		assertEquals(List.of("setUp 10", "setUp 20", "setUp 30"), LOG.subList(start, LOG.size()));
	}

	@Test
	public void jobOutsideTheSequenceRangeFailsSetUp() {
		// One above the maximum. The finally block puts back 30 so later tests and the tear-down
		// at exit see the normal number.
		lateSequence = IInitializeJob.MAX_SEQUENCE_NUMBER + 1;
		try {
			new StartupInitializer().setUp();
			fail("no UAException");
		} catch (UAException expected) {
		} finally {
			lateSequence = 30;
		}
	}
}
