/*
 * Creates an empty HashMap whose key and value types are inferred from the assignment target.
 */
package com.welvenex.bus.util;

import java.util.HashMap;

public class Maps {
	public static<K, V> HashMap<K, V> newHashMap() {
		return new HashMap<K, V>();
	}	
}
