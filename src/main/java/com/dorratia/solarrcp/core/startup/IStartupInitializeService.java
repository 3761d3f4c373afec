package com.dorratia.solarrcp.core.startup;

import com.dorratia.core.lang.UAException;

public interface IStartupInitializeService {
	/**
	 * Execute the set-up steps. 
	 * The main task is to iterate through the initialize jobs and execute <code>IInitializeJob.setUp</code>.
	 * 
	 * Sub classes can override this method to provide more steps before and after the iterations above, if any.
	 */
	public void setUp() throws UAException;
	
	/**
	 * Execute the tear-down steps.
	 * This method is called when the system is shut-down.
	 * 
	 * Sub classes can override this method to provide more steps, if any.
	 */
	public void tearDown() throws UAException;
	
	/**
	 * Reset to start set-up again. This method is to be called in Junit tests only.
	 */
	public void reset();
}
