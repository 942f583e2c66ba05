/*
 * Looks at each response's entity and, when its Content-Encoding lists gzip, replaces the entity
 * with a GzipResponseEntity wrapping it, so later reads see the decompressed body. It is the
 * counterpart of ClientRequestInterceptor.
 */
package com.welvenex.bus.util;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;

/**
 * Wraps a gzip-encoded body in GzipResponseEntity, so readers get it decompressed.
 */
class ClientResponseInterceptor implements HttpResponseInterceptor {
	@Override
	public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
		HttpEntity entity = response.getEntity();
		// A response with no entity, or with an entity that has no Content-Encoding header, passes
		// through unchanged.
		Header encoding = entity == null ? null : entity.getContentEncoding();
		if (encoding != null) {
			for (HeaderElement element : encoding.getElements()) {
				if (element.getName().equalsIgnoreCase("gzip")) {
					response.setEntity(new GzipResponseEntity(entity));
					// Returns after the first gzip element so the entity is wrapped only once,
					// even if the header names gzip more than once.
					return;
				}
			}
		}
	}
}
