// Stand-in for Minecraft's NbtOps.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;
import java.util.*;

public class NbtOps implements DynamicOps<Tag> {
	public static final NbtOps INSTANCE = new NbtOps();
	/**
	 * Keeps the boxed number's type; Minecraft's NbtOps makes a double tag.
	 */
	public Tag createNumeric(Number value) { return new NumericTag(value); }
	public Tag createString(String value) { return new StringTag(value); }
	public Tag createBoolean(boolean value) { return new NumericTag((byte) (value ? 1 : 0)); }
	public Tag createList(List<Tag> values) { ListTag list = new ListTag(); list.addAll(values); return list; }
	public Tag createMap(Map<String, Tag> values) { CompoundTag tag = new CompoundTag(); values.forEach(tag::put); return tag; }
	public Number getNumberValue(Tag input) { return ((NumericTag) input).getAsNumber(); }
	public String getStringValue(Tag input) { return ((StringTag) input).getAsString(); }
	public boolean getBooleanValue(Tag input) { return getNumberValue(input).intValue() != 0; }
	public List<Tag> getList(Tag input) { return (ListTag) input; }
	public Map<String, Tag> getMap(Tag input) {
		Map<String, Tag> map = new LinkedHashMap<>();
		((CompoundTag) input).getAllKeys().forEach(key -> map.put(key, ((CompoundTag) input).get(key)));
		return map;
	}
}
