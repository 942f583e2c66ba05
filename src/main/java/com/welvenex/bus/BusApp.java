/*
 * Sets up process-wide state when the application starts: after the base start-up it reads string
 * settings from the manifest meta-data, builds a content Uri from the configured authority, and
 * creates the API object by reflection from a class name also given there. Other code reads these
 * results through the getters, which return null for anything not yet assigned.
 */
package com.welvenex.bus;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.appbrain.AppBrain;
import com.welvenex.bus.api.BusApi;

public class BusApp extends Application {
    private String flurryKey;
    private String adUnitId;
    private String iAdUnitId;
    private String authority;
    private Uri authorityUri;
    private BusApi apiService;

    public Uri getAuthorityUri() {
        return authorityUri;
    }

    public String getFlurryKey() {
        return flurryKey;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public BusApi getApiService() {
        return apiService;
    }

    @Override
    public void onCreate() {
        try {
            // make sure AsyncTask is loaded on the main thread
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }
        super.onCreate();
        AppBrain.init(this);

        PackageManager pm = this.getPackageManager();
        try {
            ApplicationInfo app = pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = app.metaData;
            authority = meta.getString("authority");
            authorityUri = Uri.parse("content://" + authority);
            flurryKey = meta.getString("flurryKey");
            adUnitId = meta.getString("adUnitId");
            iAdUnitId = meta.getString("iAdUnitId");
            Context context = getApplicationContext();
            // the API implementation class is configured in the manifest meta-data
            apiService = (BusApi) Class.forName(meta.getString("apiService")).getDeclaredConstructor(new Class[]{Context.class}).newInstance(new Object[]{context});
        } catch (Exception e) {
            // Any failure, such as absent meta-data or a configured class without a Context
            // constructor, is only logged here; fields assigned before the failure keep their
            // values and the rest stay null.
            e.printStackTrace();
        }
    }
}
