package com.welvenex.bus.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One route and direction at a stop, with its arrival times in feed order. A message stands in
 * for the times when there is no prediction.
 */
public class BusRoute {
	private String number;
	private String name;
	private String direction;
	private String destination;
	private boolean departure;
	private String message;
	private final List<String> arrivalTimes = new ArrayList<String>();

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getDestination() {
		return destination;
	}

	public boolean isDeparture() {
		return departure;
	}

	public void setDeparture(boolean departure) {
		this.departure = departure;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<String> getArrivalTimes() {
		return arrivalTimes;
	}

	/**
	 * Adds one more time after those already set.
	 */
	public void setArrivalTime(String arrivalTime) {
		arrivalTimes.add(arrivalTime);
	}
}
