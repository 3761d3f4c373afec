/*
 * Stand-in for the maker's library com.dorratia.core, which can't be had here: only the members
 * that SolarRCP core calls.
 */
package com.dorratia.core.lang;

/**
 * The checked exception of the maker's libraries.
 */
public class UAException extends Exception {
	private static final long serialVersionUID = 1L;

	public UAException(String message) {
		super(message);
	}

	public UAException(Throwable cause) {
		super(cause);
	}
}
