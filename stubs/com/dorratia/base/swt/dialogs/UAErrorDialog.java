/*
 * Stand-in for the maker's library com.dorratia.base, which can't be had here: only the members
 * that SolarRCP core calls.
 */
package com.dorratia.base.swt.dialogs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;

public class UAErrorDialog {

	/**
	 * Opens an error dialog for the status.
	 */
	public static int openError(Shell parent, String title, String message, IStatus status) {
		return ErrorDialog.openError(parent, title, message, status);
	}
}
