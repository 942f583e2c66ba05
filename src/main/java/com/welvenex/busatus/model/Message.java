/*
 * Maps a message element with a required text attribute and an optional priority.
 */
package com.welvenex.busatus.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class Message {

	/**
	 * The priority is optional, so getPriority returns null when the attribute is missing.
	 */
	@Attribute(required = false)
	private String priority;

	@Attribute
	private String text;

	public String getPriority() {
		return priority;
	}

	public String getText() {
		return text;
	}

}
