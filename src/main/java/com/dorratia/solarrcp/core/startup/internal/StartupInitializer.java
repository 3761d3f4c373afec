package com.dorratia.solarrcp.core.startup.internal;

import com.dorratia.core.lang.UAException;
import com.dorratia.solarrcp.core.startup.IInitializeJob;
import com.dorratia.solarrcp.core.startup.IStartupInitializeService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * (not exposed)
 * Standard implementation of IStartupInitializeService.
 * 
 * Collects a list of IInitialize jobs and executes 
 * them in the corrected order during initialize and tearDown. 
 * The jobs implementations are collected from the 
 * extension point "com.dorratia.solarrcp.core.startupJob"
 *
 */
public class StartupInitializer implements IStartupInitializeService {

	/** the org.sl4j logger instance */
	private static Logger LOG = LoggerFactory.getLogger(StartupInitializer.class);

	/** flag that is set to <code>true</code> during initialize() */
	private boolean initialized = false;
	/** flag that is set to <code>true</code> during teardown() */
	private boolean tornDown = false;

	/** a list of IInitializable to run during initialize() and tearDown()*/
	private List<IInitializeJob> initializeJobs = new ArrayList<IInitializeJob>();

	/** 
	 * {@inheritDoc}
	 */
	public void reset() {
		LOG.debug("StartupInitializer.reset(...): Resetting startup initializer...");
		initialized = false;
		tornDown = false;		
		initializeJobs.clear();
		
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public void setUp() throws UAException {

		// Only logged, not thrown: a repeated call still proceeds and reruns all jobs.
		if(initialized){
			LOG.error("The StartupInitializer.initialize() must not be called twice!");
		}
		initialized = true;
		
		LOG.info("StartupInitializer.initialize(...): Performing initialization procedure....");

		// Jobs are appended to the existing list, so a second setUp without reset() adds every
		// extension's jobs again and runs duplicates.
		loadInitializeJobs();

		// Lower sequence numbers set up first; the sort is stable, so equal numbers keep extension
		// registry order.
		Collections.sort(initializeJobs, new SequenceComparator(true));
		
		for (IInitializeJob initializable : initializeJobs) {
			if(initializable == null){
				throw new UAException("Registered IInitializable is null");
			}
			LOG.info("StartupInitializer.setUp(...): "   + initializable.getSequenceNumber() + ": Setting up registered IInitializable: " + initializable.getName());
			// The range is checked only after sorting and just before each job runs, so jobs
			// earlier in order have already run when an out-of-range one throws.
			checkSequenceNumber(initializable);
			initializable.setUp();
		}
	}

	/** 
	 * {@inheritDoc}
	 */
	public void tearDown() throws UAException {

		// Like setUp, misuse is only logged; teardown still runs over whatever jobs are loaded,
		// possibly none.
		if(!initialized){
			LOG.error("The StartupInitializer.teardown() must not be called without calling initialize() first!");
		}
		
		if(tornDown){
			LOG.error("The StartupInitializer.teardown() must not be called twice!");
		}
		tornDown = true;

		LOG.info("StartupInitializer.teardown(...): Performing Tear Down Procedure....");		

		// Reverse order, so a job set up at 10 is torn down after one set up at 20.
		Collections.sort(initializeJobs, new SequenceComparator(false));

		for (IInitializeJob initializable : initializeJobs) {
			if(initializable == null){
				throw new UAException("Registered IInitializable is null");
			}
			LOG.info("StartupInitializer.tearDown(...): "   + initializable.getSequenceNumber() + ": Tearing down registered Initializable: " + initializable.getName());
			checkSequenceNumber(initializable);
			initializable.tearDown();
		}
	}

	/**
	 * Collect all IInitializableJob implementations and add them
	 * to the list of initializable jobs to run in initialize() and teardown().
	 * @throws UAException
	 */
	private void loadInitializeJobs() throws UAException {
		
		// Throws NullPointerException if the extension point is not registered.
		IExtension[] extensions = Platform.getExtensionRegistry().getExtensionPoint("com.dorratia.solarrcp.core", "startupJob").getExtensions();
		for(int i=0; i< extensions.length; i++){
			IExtension extension = extensions[i];
			IConfigurationElement[] configElements = extension.getConfigurationElements();
			for(int j=0; j < configElements.length; j++){
				IConfigurationElement element = configElements[j];
				// Other element names under the extension point are ignored.
				if("initializeJob".equals(element.getName())){
					try {
						IInitializeJob initializeJob = (IInitializeJob)element.createExecutableExtension("class");
						initializeJobs.add(initializeJob);
					} catch (CoreException e) {
						// The first job that fails to instantiate aborts loading; jobs already
						// added stay in the list.
						throw new UAException(e);
					}
				}
			}
		}
	}
	
	/**
	 * Checks the sequence number provided by the IInitializeJob for valid range.
	 * 
	 * @param initializable
	 * @throws UAException
	 */
	private void checkSequenceNumber(IInitializeJob initializable) throws UAException {
		if(initializable == null ){
			return;
		}
		
		// Valid range is 0 to 1000 inclusive; for example -1 or 1001 fails.
		if((initializable.getSequenceNumber() < IInitializeJob.MIN_SEQUENCE_NUMBER) || (initializable.getSequenceNumber() > IInitializeJob.MAX_SEQUENCE_NUMBER)){
			throw new UAException("InitializeJob provdes invalid sequence number: " + initializable.getSequenceNumber());
		}
		
	}

	/**
	 * A comparator to compare two IInitializeJob implementations 
	 * indicated sequence number and sort them accordingly.
	 *
	 */
	private static class SequenceComparator implements Comparator<IInitializeJob>{
		
		/** indicates whether to sort ascending <code>true</code> or descending <code>false</code> */
		private final boolean ascending;

		/**
		 * Creates a SequenceComparator - sorting the jobs
		 * in ascending or descending sequence order.
		 * 
		 * @param ascending	
		 */
		public SequenceComparator(boolean ascending) {
			this.ascending = ascending;
		}
		
		@Override
		public int compare(IInitializeJob job1, IInitializeJob job2) {
			// A null job in the list fails here during sorting, before the null checks in the
			// loops are reached.
			Integer seq1 = job1.getSequenceNumber();
			Integer seq2 = job2.getSequenceNumber();
			if(ascending){
				return seq1.compareTo(seq2); // note: will take care of unboxing too to compare number value of Integer object
			} else{
				return seq2.compareTo(seq1); // note: will take care of unboxing too to compare number value of Integer object
			}
		}
	}
}
