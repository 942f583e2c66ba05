/*
 * Supplies a BusApi; BusStopActivity answers with the application's service.
 */
package com.welvenex.bus.activity;

import com.welvenex.bus.api.BusApi;

public interface ApiServiceProvider {

  BusApi getApiService();

}
