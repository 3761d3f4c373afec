/*
 * Stand-in for the maker's library com.dorratia.base, which can't be had here: only the members
 * that SolarRCP core calls.
 */
package com.dorratia.base.swt.image;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

/**
 * Loads icons kept beside a class, at <code>icons/&lt;release&gt;/&lt;size&gt;x&lt;size&gt;/&lt;identifier&gt;.png</code>,
 * and keeps each one once loaded.
 */
public class AdvancedImageManager {
	private final Class<?> base;
	private ImageRegistry registry;

	public AdvancedImageManager(Class<?> base) {
		this.base = base;
	}

	/**
	 * @return the icon, or null when there is none at its path
	 */
	public Image getIcon(String releaseId, String identifier, int size) {
		String path = "icons/" + releaseId + "/" + size + "x" + size + "/" + identifier + ".png";
		if (base.getResource(path) == null) {
			return null;
		}
		if (registry == null) {
			registry = new ImageRegistry();
		}
		if (registry.getDescriptor(path) == null) {
			registry.put(path, ImageDescriptor.createFromFile(base, path));
		}
		return registry.get(path);
	}
}
