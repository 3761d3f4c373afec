/*
 * Ties the plug-in's start-up jobs and news notifications to the workbench life cycle. initialize
 * routes platform log entries to SLF4J, looks up the start-up service in the OSGi registry and
 * runs its setUp. postStartup starts the news notifications, first fetched NEWS_DELAY ms later.
 * postShutdown stops the news, tears the start-up jobs down and disposes shared UI resources,
 * using the fields the two earlier steps stored.
 */
package com.dorratia.solarrcp.core.application;

import com.dorratia.core.lang.UAException;
import com.dorratia.solarrcp.core.Activator;
import com.dorratia.solarrcp.core.startup.IStartupInitializeService;
import com.dorratia.solarrcp.core.ui.notifier.uanews.UANewsNotificationManager;
import com.dorratia.solarrcp.core.ui.utils.RcpUIUtil;
import com.dorratia.solarrcp.core.util.log.Slf4jLogListener;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the plug-in's services with the workbench and stops them when it shuts down.
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {
	private static Logger logger = LoggerFactory.getLogger(ApplicationWorkbenchAdvisor.class);

	/** the news server, set with -Dsolarrcp.news.url */
	private static final String NEWS_URL = "solarrcp.news.url";

	/** the news is first fetched this long after start-up, in ms */
	private static final long NEWS_DELAY = 3000L;

	private IStartupInitializeService startupService;

	private UANewsNotificationManager newsManager;

	@Override
	public String getInitialWindowPerspectiveId() {
		return Perspective.ID;
	}

	@Override
	public void initialize(IWorkbenchConfigurer configurer) {
		super.initialize(configurer);
		Platform.addLogListener(new Slf4jLogListener());
		BundleContext context = Activator.getDefault().getBundle().getBundleContext();
		ServiceReference<IStartupInitializeService> reference = context.getServiceReference(IStartupInitializeService.class);
		// Kept for the whole session, because postShutdown calls tearDown on the same service.
		startupService = context.getService(reference);
		// A UAException from setUp is only logged, so the workbench still starts.
		try {
			startupService.setUp();
		} catch (UAException e) {
			logger.error("Start-up jobs failed", e);
		}
	}

	@Override
	public void postStartup() {
		// System.getProperty gives null when -Dsolarrcp.news.url is not set, and that null is
		// passed to the manager as is.
		newsManager = new UANewsNotificationManager(System.getProperty(NEWS_URL));
		newsManager.startNotification(NEWS_DELAY);
	}

	@Override
	public void postShutdown() {
		// Relies on newsManager, which is created only in postStartup.
		newsManager.stopNotification();
		try {
			startupService.tearDown();
		} catch (UAException e) {
			logger.error("Start-up jobs failed to tear down", e);
		}
		// Runs last, after the news and the start-up jobs have stopped.
		RcpUIUtil.dispose();
	}
}
