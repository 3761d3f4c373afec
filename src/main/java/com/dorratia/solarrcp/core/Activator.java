package com.dorratia.solarrcp.core;

import com.dorratia.solarrcp.core.startup.IStartupInitializeService;
import com.dorratia.solarrcp.core.startup.internal.StartupInitializeServiceFactory;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {
	private static Logger logger = LoggerFactory.getLogger(Activator.class);

	// The plug-in ID
	public static final String PLUGIN_ID = "com.dorratia.solarrcp.core"; //$NON-NLS-1$

	// The shared instance
	private static Activator instance;
	
	private StartupInitializeServiceFactory startupService;
	
	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The shared instance is set only after super.start succeeds, so getDefault returns null
		// before start and after stop.
		instance = this;
		logger.debug("Plug-in Starting...: Register OSGi Services");
		// The startup service is registered with no properties; the registration lasts until the
		// bundle stops, since no reference is kept to unregister it.
		startupService = new StartupInitializeServiceFactory();
		context.registerService(IStartupInitializeService.class.getName(), startupService, null);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop so no caller picks up a plug-in that is shutting down.
		instance = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return instance;
	}

	/**
	 * Returns the image icons/&lt;name&gt; of this plug-in, loaded once through its image registry.
	 *
	 * @param name the file name in icons/
	 * @return the image
	 */
	public static Image getImage(String name) {
		ImageRegistry registry = getDefault().getImageRegistry();
		if (registry.getDescriptor(name) == null) {
			registry.put(name, imageDescriptorFromPlugin(PLUGIN_ID, "icons/" + name));
		}
		return registry.get(name);
	}

}
