/*
 * Creates an empty ArrayList whose element type is inferred from the assignment target.
 */
package com.welvenex.bus.util;

import java.util.ArrayList;

public class Lists {
	public static <E> ArrayList<E> newArrayList() {
		return new ArrayList<E>();
	}	
}
