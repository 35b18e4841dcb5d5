// Stand-in for Minecraft's numeric NBT tags.
package net.minecraft.nbt;

import java.util.List;

public record NumericTag(Number getAsNumber) implements Tag {
	private static final List<Class<?>> TYPES = List.of(Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class);
	public byte getId() { return (byte) (TYPES.indexOf(getAsNumber.getClass()) + 1); }
}
