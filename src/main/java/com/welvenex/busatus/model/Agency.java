package com.welvenex.busatus.model;

/**
 * A transit agency of the feed: the tag sent in requests and the title shown.
 */
public class Agency {

	private final String tag;
	private final String title;

	public Agency(String tag, String title) {
		this.tag = tag;
		this.title = title;
	}

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}

}
