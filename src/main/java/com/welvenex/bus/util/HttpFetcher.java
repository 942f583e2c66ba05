/*
 * Issues HTTP GETs through one shared, thread-safe client built once in the static initializer,
 * with 30-second timeouts and request and response interceptors attached. executeGet checks for an
 * active network, appends URL-encoded parameters and returns the entity only for a 200 status;
 * fetchBody reads that entity into a string. Every failure is thrown unchecked, so callers see no
 * throws clause.
 */
package com.welvenex.bus.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpFetcher {
	private static final String logTag = HttpFetcher.class.getSimpleName();
	private static DefaultHttpClient client;

	static {
		// This first client only supplies its params object and scheme registry; the real client
		// reuses both with a ThreadSafeClientConnManager, so concurrent callers share one
		// connection pool.
		DefaultHttpClient defaultClient = new DefaultHttpClient();
		HttpParams params = defaultClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		HttpConnectionParams.setTcpNoDelay(params, true);

		// Caps how long a request waits for a free pooled connection, in milliseconds.
		ConnManagerParams.setTimeout(params, 30000);

		ClientConnectionManager connectionManager = defaultClient
				.getConnectionManager();

		client = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
				connectionManager.getSchemeRegistry()), params);

		client.addRequestInterceptor(new ClientRequestInterceptor());
		client.addResponseInterceptor(new ClientResponseInterceptor());
	}

	public static String fetchBody(Context context, String url,
			List<NameValuePair> params) {
		try {
			// Reads the whole response body into memory as a single string.
			return EntityUtils.toString(executeGet(context, url, params));
		} catch (IOException e) {
			throw throwUnchecked(e);
		}
	}

	private static boolean hasNetworkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// True whenever the platform reports any active network, whatever state it is in.
		return activeNetwork != null;
	}

	public static HttpEntity executeGet(Context context, String url,
			List<NameValuePair> params) {
		if (!hasNetworkConnection(context)) {
			throw throwUnchecked(new Exception("No Internet connectivity"));
		}

		// Create request with params
		StringBuilder contentUrl = new StringBuilder(url);
		if (params != null) {
			// Example: params a=1 and b=2 give url?a=1&b=2; an empty but non-null list still
			// appends a bare question mark.
			contentUrl.append("?").append(URLEncodedUtils.format(params, "utf-8"));
		}

		HttpGet get = new HttpGet(contentUrl.toString());

		// Execute the request
		HttpResponse response;
		try {
			response = client.execute(get);
		} catch (IOException e) {
			throw throwUnchecked(
					new Exception("Problem reading remote response for "
							+ get.getRequestLine(), e));
		}

		// Accept only an HTTP 200 response
		final int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode != HttpStatus.SC_OK) {
			Log.e(logTag, "HTTP status code: " + statusCode);
			// The body is not read, so the connection goes back to the pool here.
			get.abort();
			throw throwUnchecked(
					new Exception("Unexpected server response "
							+ response.getStatusLine() + " for "
							+ get.getRequestLine()));
		}
		return response.getEntity();
	}

	// Rethrows a checked exception as is, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException throwUnchecked(
			Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call, so no throws clause is required; the
		// erased cast does nothing at run time and the original exception propagates. The
		// RuntimeException return type only lets callers write throw before the call.
		throw (T) thrown;
	}
}
