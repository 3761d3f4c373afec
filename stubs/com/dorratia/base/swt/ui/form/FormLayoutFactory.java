/*
 * Stand-in for the maker's library com.dorratia.base, which can't be had here: only the members
 * that SolarRCP core calls.
 */
package com.dorratia.base.swt.ui.form;

import org.eclipse.swt.layout.GridLayout;

public class FormLayoutFactory {

	/**
	 * @return a grid layout for a form body
	 */
	public static GridLayout createFormGridLayout(boolean makeColumnsEqualWidth, int numColumns) {
		return new GridLayout(numColumns, makeColumnsEqualWidth);
	}
}
