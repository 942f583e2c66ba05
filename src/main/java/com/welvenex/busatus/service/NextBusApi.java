/*
 * Queries the NextBus public XML feed for stop predictions, an agency's route list and one route's
 * configuration, and parses each reply with Simple XML. Every query reads the agency tag from
 * preferences, builds name-value parameters, fetches the body through HttpFetcher and deserializes
 * it into a response model. A body that does not parse as the expected model goes to the inherited
 * handleError. Any other failure goes to handleUnknownError. tryGetErrorMessage overrides the
 * base-class hook by reading the feed's error element. If neither handler throws, the query
 * returns an empty result.
 */
package com.welvenex.busatus.service;

import android.content.Context;
import android.util.Log;

import com.welvenex.bus.api.ApiException;
import com.welvenex.bus.api.BaseApiClient;
import com.welvenex.bus.util.HttpFetcher;
import com.welvenex.busatus.global.MyPreferences;
import com.welvenex.busatus.model.ErrorResponse;
import com.welvenex.busatus.model.Predictions;
import com.welvenex.busatus.model.PredictionsResponse;
import com.welvenex.busatus.model.Route;
import com.welvenex.busatus.model.RouteConfig;
import com.welvenex.busatus.model.RouteConfigResponse;
import com.welvenex.busatus.model.RouteListResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class NextBusApi extends BaseApiClient {

    private static final String TAG = NextBusApi.class.getSimpleName();

    public NextBusApi(Context context) {
        super(context);
    }

    /**
     * Sends command=predictions for one stopId under the agency "a". The useShortTitles parameter
     * is sent with an empty value.
     */
    public List<Predictions> queryPredictions(String stopId) throws ApiException {
        String agencyTag = MyPreferences.getAgencyTag(mContext);
        Log.d(TAG, String.format("queryPredictions [%s]: %s", agencyTag, stopId));
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("command", "predictions"));
        params.add(new BasicNameValuePair("a", agencyTag));
        params.add(new BasicNameValuePair("useShortTitles", ""));
        params.add(new BasicNameValuePair("stopId", stopId));
        // body stays null when the fetch itself throws, so handleUnknownError can receive a null
        // body.
        String body = null;
        try {
            body = HttpFetcher.fetchBody(mContext, "http://webservices.nextbus.com/service/publicXMLFeed", params);
            Log.d(TAG, body);
            Serializer serializer = new Persister();
            try {
                PredictionsResponse response = serializer.read(PredictionsResponse.class, body);
                return response.getList();
            } catch (Exception e) {
                handleError(body);
            }
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            handleUnknownError(body, e);
        }
        // This line is reached only when a handler returns without throwing, so the caller gets an
        // empty list instead of null.
        return new ArrayList<Predictions>();
    }

    public List<Route> queryRoutes() throws ApiException {
        String agencyTag = MyPreferences.getAgencyTag(mContext);
        Log.d(TAG, String.format("queryRoutes [%s]", agencyTag));
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("command", "routeList"));
        params.add(new BasicNameValuePair("a", agencyTag));
        String body = null;
        try {
            body = HttpFetcher.fetchBody(mContext, "http://webservices.nextbus.com/service/publicXMLFeed", params);
            Log.d(TAG, body);
            Serializer serializer = new Persister();
            try {
                RouteListResponse response = serializer.read(RouteListResponse.class, body);
                return response.list;
            } catch (Exception e) {
                // String.valueOf writes "null" when the exception has no message.
                Log.e(TAG, String.valueOf(e.getMessage()));
                handleError(body);
            }
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            handleUnknownError(body, e);
        }
        return new ArrayList<Route>();
    }

    /**
     * Sends command=routeConfig for route "r" under the agency. The terse parameter is sent with
     * an empty value.
     */
    public RouteConfig queryStops(String routeTag) throws ApiException {
        String agencyTag = MyPreferences.getAgencyTag(mContext);
        Log.d(TAG, String.format("queryStop [%s]: %s", agencyTag, routeTag));
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("command", "routeConfig"));
        params.add(new BasicNameValuePair("a", agencyTag));
        params.add(new BasicNameValuePair("r", routeTag));
        params.add(new BasicNameValuePair("terse", ""));
        String body = null;
        try {
            body = HttpFetcher.fetchBody(mContext, "http://webservices.nextbus.com/service/publicXMLFeed", params);
            Log.d(TAG, body);
            Serializer serializer = new Persister();
            try {
                RouteConfigResponse response = serializer.read(RouteConfigResponse.class, body);
                return response.routeConfig;
            } catch (Exception e) {
                handleError(body);
            }
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            handleUnknownError(body, e);
        }
        // This fallback is a freshly constructed RouteConfig and is returned only when the error
        // handlers do not throw.
        return new RouteConfig();
    }

    /**
     * Reads the body as an ErrorResponse and returns the value of its first error element. If the
     * parse fails or the error list is empty, the exception propagates to the caller unchanged.
     */
    @Override
    protected String tryGetErrorMessage(String body) throws Exception {
        Serializer serializer = new Persister();
        try {
            ErrorResponse response = serializer.read(ErrorResponse.class, body);
            return response.error.get(0).getValue();
        } catch (Exception e) {
            throw e;
        }
    }

}
