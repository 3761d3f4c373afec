package com.dorratia.solarrcp.core.ui.browser;

import org.eclipse.ui.IActionBars;

/**
 * Interface for the container that hosts a BrowserView.
 *
 */
public interface IBrowserViewerContainer {
	
	/** @return a reference to the action bars of the container */
	public IActionBars getActionBars();
}
