/*
 * Wraps an HTTP entity so that reading its content yields gzip-decompressed bytes.
 */
package com.welvenex.bus.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipResponseEntity extends HttpEntityWrapper {
	public GzipResponseEntity(HttpEntity wrapped) {
		super(wrapped);
	}

	@Override
	public InputStream getContent() throws IOException {
		return new GZIPInputStream(wrappedEntity.getContent());
	}

	@Override
	public long getContentLength() {
		// -1 marks the length as unknown, because the decompressed size differs from the wrapped
		// entity's length.
		return -1;
	}
}
