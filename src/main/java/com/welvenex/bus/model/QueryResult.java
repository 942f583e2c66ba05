package com.welvenex.bus.model;

/**
 * The result of a BusApi query: the object found, or an error message when the query failed.
 */
public class QueryResult<T> {
	private final T object;
	private final String errorMessage;

	public QueryResult(T object) {
		this(object, null);
	}

	public QueryResult(T object, String errorMessage) {
		this.object = object;
		this.errorMessage = errorMessage;
	}

	public T getObject() {
		return object;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
