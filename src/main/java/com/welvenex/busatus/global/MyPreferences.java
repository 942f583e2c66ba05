/*
 * Adds this app's preference keys and typed getters on top of the shared PreferencesHelper store.
 */
package com.welvenex.busatus.global;

import android.content.Context;

import com.welvenex.bus.prefs.PreferencesHelper;

public class MyPreferences extends PreferencesHelper {

	public static final String AGENCY_TAG = "agency_tag";
	public static final String AGENCY_TITLE = "agency_title";
	public static final String SENT_AGENCY = "sent_agency_2";
	public static final String OFFER_DOWNLOAD = "offer_download";

	/**
	 * Returns null until an agency has been saved through the selection dialog.
	 */
	public static String getAgencyTag(Context context) {
		return getSharedPreferences(context).getString(AGENCY_TAG, null);
	}

	/**
	 * Written together with the tag by the selection dialog, so it is also null until the first
	 * choice.
	 */
	public static String getAgencyTitle(Context context) {
		return getSharedPreferences(context).getString(AGENCY_TITLE, null);
	}

	/**
	 * Both flag getters default to false when the key has never been written.
	 */
	public static boolean hasSentAgency(Context context) {
		return getSharedPreferences(context).getBoolean(SENT_AGENCY, false);
	}

	public static boolean hasOfferDownload(Context context) {
		return getSharedPreferences(context).getBoolean(OFFER_DOWNLOAD, false);
	}

}
