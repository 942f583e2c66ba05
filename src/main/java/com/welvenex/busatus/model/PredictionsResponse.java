/*
 * Maps the body of a predictions reply into its list of predictions elements. Elements that are
 * not declared are skipped.
 */
package com.welvenex.busatus.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "body", strict = false)
public class PredictionsResponse {

	/**
	 * Predictions elements sit directly inside body. The list is required, so its absence fails
	 * the parse.
	 */
	@ElementList(inline = true)
	private List<Predictions> list;

	public List<Predictions> getList() {
		return list;
	}
	
}
