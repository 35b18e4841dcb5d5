// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
	private final Map<String, Tag> tags = new LinkedHashMap<>();
	public byte getId() { return TAG_COMPOUND; }
	public Set<String> getAllKeys() { return tags.keySet(); }
	public boolean isEmpty() { return tags.isEmpty(); }
	public Tag put(String key, Tag tag) { return tags.put(key, tag); }
	public Tag get(String key) { return tags.get(key); }
	public boolean contains(String key) { return tags.containsKey(key); }
	public boolean contains(String key, int type) { return contains(key) && tags.get(key).getId() == type; }
	public void putByte(String key, byte value) { put(key, new NumericTag(value)); }
	public void putInt(String key, int value) { put(key, new NumericTag(value)); }
	private Number number(String key) { return tags.get(key) instanceof NumericTag tag ? tag.getAsNumber() : 0; }
	public byte getByte(String key) { return number(key).byteValue(); }
	public int getInt(String key) { return number(key).intValue(); }
	public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
	public ListTag getList(String key, int elementType) {
		return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == elementType) ? list : new ListTag();
	}
	/**
	 * This merge is shallow: nested compounds are replaced and tags are shared; Minecraft merges
	 * nested compounds and copies the tags.
	 */
	public CompoundTag merge(CompoundTag other) { tags.putAll(other.tags); return this; }
}
