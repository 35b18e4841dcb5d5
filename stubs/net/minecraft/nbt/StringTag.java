// Stand-in for Minecraft's StringTag.
package net.minecraft.nbt;

public record StringTag(String getAsString) implements Tag {
	public byte getId() { return TAG_STRING; }
}
