// Stand-in for DataFixerUpper's JsonOps.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.*;

public class JsonOps implements DynamicOps<JsonElement> {
	public static final JsonOps INSTANCE = new JsonOps();
	public JsonElement createNumeric(Number value) { return new JsonPrimitive(value); }
	public JsonElement createString(String value) { return new JsonPrimitive(value); }
	public JsonElement createBoolean(boolean value) { return new JsonPrimitive(value); }
	public JsonElement createList(List<JsonElement> values) { JsonArray array = new JsonArray(); values.forEach(array::add); return array; }
	public JsonElement createMap(Map<String, JsonElement> values) {
		JsonObject object = new JsonObject();
		values.forEach(object::add);
		return object;
	}
	/**
	 * Getters here return the value and throw on a wrong shape, where DataFixerUpper's JsonOps
	 * returns a DataResult holding the error.
	 */
	public Number getNumberValue(JsonElement input) { return input.getAsJsonPrimitive().getAsNumber(); }
	public String getStringValue(JsonElement input) { return input.getAsJsonPrimitive().getAsString(); }
	public boolean getBooleanValue(JsonElement input) { return input.getAsJsonPrimitive().getAsBoolean(); }
	public List<JsonElement> getList(JsonElement input) { return input.getAsJsonArray().asList(); }
	public Map<String, JsonElement> getMap(JsonElement input) { return input.getAsJsonObject().asMap(); }
}
