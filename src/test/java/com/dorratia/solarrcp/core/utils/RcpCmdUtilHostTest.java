/*
 * Checks that RcpCmdUtil.executeCommand runs the handler of a test command, once with the command
 * id alone and once with a workbench window, by counting the handler's calls.
 */
package com.dorratia.solarrcp.core.utils;

import static org.junit.Assert.assertEquals;

import com.dorratia.solarrcp.core.ui.utils.RcpUIUtil;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.junit.Test;

public class RcpCmdUtilHostTest {
	private static final String COMMAND = "com.dorratia.solarrcp.core.tests.count";

	/** the handler of the command contributed in fragment.xml */
	public static class CountingHandler extends AbstractHandler {
		/**
		 * Static, so it counts across every handler instance; it is never reset, so the test
		 * compares against its value before the calls.
		 */
		static int count;

		public Object execute(ExecutionEvent event) {
			count++;
			return null;
		}
	}

	@Test
	public void commandsRunTheirHandler() throws Exception {
		int before = CountingHandler.count;
		RcpCmdUtil.executeCommand(COMMAND);
		RcpCmdUtil.executeCommand(COMMAND, RcpUIUtil.getPrimaryWorkbenchWindow());

		// One more call for each of the two executeCommand calls.
		assertEquals(before + 2, CountingHandler.count);
	}
}
