package com.dorratia.solarrcp.core.application;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The empty perspective the workbench window opens with.
 */
public class Perspective implements IPerspectiveFactory {
	/**
	 * Must match the id under which this factory is registered as a perspective, since the advisor
	 * opens the first window with it.
	 */
	public static final String ID = "com.dorratia.solarrcp.core.perspective";

	public void createInitialLayout(IPageLayout layout) {
		// With the editor area hidden and no views added, the window opens empty.
		layout.setEditorAreaVisible(false);
	}
}
