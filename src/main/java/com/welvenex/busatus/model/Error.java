/*
 * Maps an Error element: its retry flag as an attribute and its message as the element's text.
 */
package com.welvenex.busatus.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "Error")
public class Error {

	@Attribute
	public boolean shouldRetry;

	@Text
	private String value;

	public String getValue() {
		return value;
	}

}
