/*
 * Holds constants for the app: two keys for outside services and the base URL of the NextBus
 * public XML feed.
 */
package com.welvenex.busatus.global;

public interface Config {

	public static final String FLURRY_KEY = "YOUR_FLURRY_KEY";

	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	public static final String NEXTBUS_URL = "http://webservices.nextbus.com/service/publicXMLFeed";
	/**
	 * Appends the agencyList command as a query string to the base feed URL.
	 */
	public static final String NEXTBUS_AGENCYLIST_URL = NEXTBUS_URL + "?command=agencyList";

}
