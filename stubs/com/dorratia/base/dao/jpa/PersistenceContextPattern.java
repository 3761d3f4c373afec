/*
 * Stand-in for the maker's library com.dorratia.base, which can't be had here: only the members
 * that SolarRCP core calls.
 */
package com.dorratia.base.dao.jpa;

/**
 * How a DaoFactory hands out persistence contexts. SolarRCP core names none of its constants.
 */
public enum PersistenceContextPattern {
}
