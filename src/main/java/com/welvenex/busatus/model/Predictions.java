/*
 * Maps one predictions element for a route and stop. It carries titles and tags as attributes,
 * plus optional nested directions and messages.
 */
package com.welvenex.busatus.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "predictions")
public class Predictions {

	@Attribute
	public String agencyTitle;

	@Attribute
	private String routeTitle;
	
	@Attribute
	public String routeTag;
	
	@Attribute
	public String stopTag;

	@Attribute
	private String stopTitle;

	/**
	 * This attribute is optional, so the field is null whenever it is absent.
	 */
	@Attribute(required = false)
	public String dirTitleBecauseNoPredictions;

	/**
	 * Both lists are optional. When no matching elements appear, the field is left null instead of
	 * becoming an empty list, so callers of the getters must check for null.
	 */
	@ElementList(inline = true, required = false)
	private List<Direction> directionList;

	@ElementList(inline = true, required = false)
	private List<Message> messageList;

	public List<Direction> getDirectionList() {
		return directionList;
	}

	public List<Message> getMessageList() {
		return messageList;
	}

	public String getRouteTitle() {
		return routeTitle;
	}

	public String getStopTitle() {
		return stopTitle;
	}

}
