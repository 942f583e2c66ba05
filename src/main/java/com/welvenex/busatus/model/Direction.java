/*
 * Maps one direction element: its title attribute and the predictions nested directly under it.
 */
package com.welvenex.busatus.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Direction {

	@Attribute
	public String title;

	/**
	 * Inline means Prediction elements sit directly inside the direction element, with no wrapping
	 * list element.
	 */
	@ElementList(inline = true)
	private List<Prediction> list;

	public List<Prediction> getList() {
		return list;
	}

}
