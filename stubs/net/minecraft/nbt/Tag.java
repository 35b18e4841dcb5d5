// Stand-in for Minecraft's NBT Tag.
package net.minecraft.nbt;

public interface Tag {
	byte TAG_STRING = 8;
	byte TAG_LIST = 9;
	byte TAG_COMPOUND = 10;
	byte getId();
}
