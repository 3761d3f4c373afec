/*
 * Builds a pane whose title bar holds a CLabel at top left and a flat ToolBar at top center. The
 * text and image accessors all work on that CLabel, and getToolBarManager returns a manager
 * wrapping the same ToolBar, so its actions show in the title bar.
 */
package com.dorratia.solarrcp.core.ui.viewers;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ViewForm;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

/**
 * 在视窗上创建标题栏,标题栏包括一个CLabel,一个ToolBar
 */
public class ViewerPane extends ViewForm {

	private ToolBarManager toolBarManager;

	public ViewerPane(Composite parent, int style) {
		super(parent, style);

		// Zero margins keep the title bar and the content flush with the pane's edges.
		marginWidth = 0;
		marginHeight = 0;

		setTopLeft(new CLabel(this, SWT.NONE));

		ToolBar tb = new ToolBar(this, SWT.FLAT);
		setTopCenter(tb);

		toolBarManager = new ToolBarManager(tb);
	}

	/**
	 * Casts getTopLeft() to CLabel, so putting any other control in the top-left slot makes this
	 * and the other label accessors throw ClassCastException.
	 */
	public void setText(String text) {
		((CLabel) getTopLeft()).setText(text);
	}

	public String getText() {
		return ((CLabel) getTopLeft()).getText();
	}

	public void setImage(Image image) {
		((CLabel) getTopLeft()).setImage(image);
	}

	public Image getImage() {
		return ((CLabel) getTopLeft()).getImage();
	}

	public ToolBarManager getToolBarManager() {
		return toolBarManager;
	}

}
