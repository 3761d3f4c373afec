/*
 * Stand-in for the maker's library com.dorratia.base, which can't be had here: only the members
 * that SolarRCP core calls.
 */
package com.dorratia.base.search;

/**
 * A search over entities; SolarRCP core uses the type only.
 */
public interface ISearch {
}
