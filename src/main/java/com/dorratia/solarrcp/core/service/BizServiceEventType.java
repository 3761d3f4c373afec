package com.dorratia.solarrcp.core.service;

/**
 * Integer codes for BizServiceEvent types; AbstractBizService sends any code other than the eight
 * listed here, such as values from CUSTOM_EVENT_BASE upward, to onCustomEvent.
 */
public class BizServiceEventType {
	public static final int PRE_ADD_ENTITIES = 1;
	public static final int POST_ADD_ENTITIES = 2;
	public static final int PRE_UPDATE_ENTITIES = 3;
	public static final int POST_UPDATE_ENTITIES = 4;
	public static final int PRE_UPDATE_SINGLE_ENTITY = 5;
	public static final int POST_UPDATE_SINGLE_ENTITY = 6;
	public static final int PRE_DELETE_ENTITIES = 7;
	public static final int POST_DELETE_ENTITIES = 8;
	public static final int CUSTOM_EVENT_BASE = 500;
}
