/*
 * Maps one prediction element. Because strict is false, attributes that are not declared here are
 * skipped instead of failing the parse.
 */
package com.welvenex.busatus.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Prediction {

	/**
	 * Minutes are kept as the raw attribute string and are not parsed into a number.
	 */
	@Attribute
	private String minutes;

	@Attribute(name = "isDeparture")
	private boolean isDeparture;

	@Attribute
	private String vehicle;

	@Attribute
	public String epochTime;

	@Attribute
	public String seconds;

	public String getMinutes() {
		return minutes;
	}

	public String getVehicle() {
		return vehicle;
	}

	public boolean isDeparture() {
		return isDeparture;
	}

}
