/*
 * Stand-in for the maker's library com.dorratia.base, which can't be had here: only the members
 * that SolarRCP core calls.
 */
package com.dorratia.base.swt.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

/**
 * The library's own icons, kept in icons/ beside this class.
 */
public class UAUI {
	private static ImageRegistry registry;

	/**
	 * @return the icon of that file name, loaded once
	 */
	public static Image getIcon(String fileName) {
		if (registry == null) {
			registry = new ImageRegistry();
		}
		if (registry.getDescriptor(fileName) == null) {
			registry.put(fileName, ImageDescriptor.createFromFile(UAUI.class, "icons/" + fileName));
		}
		return registry.get(fileName);
	}
}
