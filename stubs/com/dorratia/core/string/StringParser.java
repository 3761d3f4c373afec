/*
 * Stand-in for the maker's library com.dorratia.core, which can't be had here: only the members
 * that SolarRCP core calls.
 */
package com.dorratia.core.string;

import java.util.HashMap;
import java.util.Map;

public class StringParser {

	/**
	 * Parses a list of <code>key=value</code> entries.
	 * 
	 * @param str the list, such as "a=1,b=2"
	 * @param separator the text between two entries
	 * @return the entries by key, or null when an entry has no '='
	 */
	public static Map<String, String> parsePropsList(String str, String separator) {
		Map<String, String> props = new HashMap<String, String>();
		for (String entry : str.split(java.util.regex.Pattern.quote(separator))) {
			int eq = entry.indexOf('=');
			if (eq < 0) {
				return null;
			}
			props.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
		}
		return props;
	}
}
