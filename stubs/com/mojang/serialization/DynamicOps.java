// Stand-in for DataFixerUpper's DynamicOps.
package com.mojang.serialization;

import java.util.*;

public interface DynamicOps<T> {
	T createNumeric(Number value);
	T createString(String value);
	T createBoolean(boolean value);
	T createList(List<T> values);
	T createMap(Map<String, T> values);
	/**
	 * Getters return plain values here; DataFixerUpper's return DataResult.
	 */
	Number getNumberValue(T input);
	String getStringValue(T input);
	boolean getBooleanValue(T input);
	List<T> getList(T input);
	Map<String, T> getMap(T input);
}
