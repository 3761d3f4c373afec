/*
 * Stand-in for the maker's library com.dorratia.base, which can't be had here: only the members
 * that SolarRCP core calls.
 */
package com.dorratia.base.swt.web;

import org.eclipse.swt.program.Program;

public class BrowserUtil {

	/**
	 * Opens the link in the system's browser.
	 */
	public static void openLinkExternal(String url) {
		Program.launch(url);
	}
}
