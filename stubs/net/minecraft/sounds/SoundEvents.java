// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundEvents {
	SoundEvent BUBBLE_COLUMN_UPWARDS_AMBIENT = new SoundEvent(ResourceLocation.withDefaultNamespace("block.bubble_column.upwards_ambient"));
}
