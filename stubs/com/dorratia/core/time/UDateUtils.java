/*
 * Stand-in for the maker's library com.dorratia.core, which can't be had here: only the members
 * that SolarRCP core calls.
 */
package com.dorratia.core.time;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UDateUtils {

	/**
	 * @return the date written with the SimpleDateFormat pattern
	 */
	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
