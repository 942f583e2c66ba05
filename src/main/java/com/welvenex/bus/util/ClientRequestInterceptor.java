/*
 * Adds an Accept-Encoding gzip header to each request it processes; ClientResponseInterceptor
 * unwraps such a compressed body once the response comes back.
 */
package com.welvenex.bus.util;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;

/**
 * Asks the server for a gzip-encoded body.
 */
class ClientRequestInterceptor implements HttpRequestInterceptor {
	@Override
	public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
		request.addHeader("Accept-Encoding", "gzip");
	}
}
