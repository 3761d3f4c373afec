package com.dorratia.solarrcp.core.ui.tooltip;

import com.dorratia.base.swt.ui.form.FormLayoutFactory;

import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Base for tooltips drawn as a titled form with a gradient header. Subclasses supply the title and
 * the body content.
 */
public abstract class FormToolTip extends ToolTip {
	FormToolkit toolkit;
	
	public FormToolTip(Control control) {
		super(control);
	}

	/**
	 * @param control
	 * @param style
	 * @param manualActivation
	 * @see org.eclipse.jface.window.ToolTip#ToolTip(org.eclipse.swt.widgets.Control,
	 *      int, boolean)
	 */
	public FormToolTip(Control control, int style, boolean manualActivation) {
		super(control, style, manualActivation);
	}
	
	protected Composite createToolTipContentArea(Event event, Composite parent) {
		// A new toolkit is created for every tooltip shown and released in afterHideToolTip.
		// Subclasses must use getToolkit only while the tooltip is visible.
		toolkit = new FormToolkit(parent.getDisplay());
		FormColors colors = toolkit.getColors();
		Color topGradient = colors
				.getColor(IFormColors.H_GRADIENT_END);
		Color bottomGradient = colors
				.getColor(IFormColors.H_GRADIENT_START);
		
		Form form = toolkit.createForm(parent);

		form.setText(getTitle());
		// The gradient runs from H_GRADIENT_END to H_GRADIENT_START across the full height, shown
		// by the single 100% stop, with vertical set to true.
		form.setTextBackground(new Color[] {topGradient, bottomGradient},
				new int[] { 100 }, true);
		
		form.getBody().setLayout(FormLayoutFactory.createFormGridLayout(false, 1));

		//common content area
		createToolTipArea(event, form.getBody());
		
		return form.getBody();
	}
	
	/**
	 * The receiver creates the tooltip's content area in the parent.
	 * 
	 * @param event
	 *            the event that triggered the tooltip to be displayed.
	 * @param parent
	 *            the parent composite
	 * @return the tooltips parent.
	 */
	protected abstract Composite createToolTipArea(Event event, Composite parent);
	
	/**
	 * @return the title of the tooltip
	 */
	protected abstract String getTitle();
	
	protected FormToolkit getToolkit() {
		return toolkit;
	}
	@Override
	protected void afterHideToolTip(Event event) {
		// Assumes createToolTipContentArea ran first, otherwise toolkit is null and this call
		// throws.
		toolkit.dispose();
	}
}
