/*
 * Stand-in for the maker's library com.dorratia.core, which can't be had here: only the members
 * that SolarRCP core calls.
 */
package com.dorratia.core.string;

public class StringUtil {

	/**
	 * @return true when the text is null or has no characters
	 */
	public static boolean isEmptyOrNull(String text) {
		return text == null || text.isEmpty();
	}

	/**
	 * @return the text, or "" for null
	 */
	public static String nullToEmpty(String text) {
		return text == null ? "" : text;
	}
}
