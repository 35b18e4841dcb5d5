// Stand-in for Minecraft 1.21.1's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	public static final SoundEvent BUBBLE_COLUMN_UPWARDS_AMBIENT = new SoundEvent(ResourceLocation.withDefaultNamespace("block.bubble_column.upwards_ambient"));
}
