// Stand-in for Minecraft's SoundType.
package net.minecraft.world.level.block;

public final class SoundType {
	/**
	 * These instances hold no volume, pitch or sounds, unlike Minecraft's.
	 */
	public static final SoundType METAL = new SoundType();
	public static final SoundType GLASS = new SoundType();
}
