/*
 * Stand-in for the maker's library com.dorratia.base, which can't be had here: only the members
 * that SolarRCP core calls.
 */
package com.dorratia.base.swt.dialogs;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

public class UAMessageDialog {

	/**
	 * Opens an information dialog with the title image.
	 */
	public static void openInformation(Shell parent, String title, Image image, String message) {
		new MessageDialog(parent, title, image, message, MessageDialog.INFORMATION, 0, IDialogConstants.OK_LABEL).open();
	}
}
