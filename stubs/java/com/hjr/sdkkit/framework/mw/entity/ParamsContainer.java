/*
 * Stand-in for the channel SDK's parameter holder, which no registry serves: it keeps the values
 * in the order they were put, and prints them as name=value pairs.
 */
package com.hjr.sdkkit.framework.mw.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamsContainer {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void putInt(String key, int value) {
		values.put(key, value);
	}

	public void putString(String key, String value) {
		values.put(key, value);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
