/*
 * Stand-in for the maker's library com.dorratia.base, which can't be had here: only the members
 * that SolarRCP core calls.
 */
package com.dorratia.base.swt.widgets;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

/**
 * An image hyperlink.
 */
public class ScalingHyperlink extends ImageHyperlink {

	public ScalingHyperlink(Composite parent, int style) {
		super(parent, style);
	}
}
