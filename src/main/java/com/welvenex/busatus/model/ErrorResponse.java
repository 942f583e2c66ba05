package com.welvenex.busatus.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "body")
public class ErrorResponse {

	@Attribute
	public String copyright;

	@ElementList(inline = true)
	public List<Error> error;

}
