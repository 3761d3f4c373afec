/*
 * Describes a named startup job with setUp and tearDown steps, an integer sequence number, and
 * constants giving its lowest and highest values.
 */
package com.dorratia.solarrcp.core.startup;

import com.dorratia.core.lang.UAException;

public interface IInitializeJob {
	public int MIN_SEQUENCE_NUMBER = 0;
	
	public int MAX_SEQUENCE_NUMBER = 1000;
	
	public String getName();
	
	public int getSequenceNumber();
	
	public void setUp() throws UAException;
	
	public void tearDown() throws UAException;
	
}
