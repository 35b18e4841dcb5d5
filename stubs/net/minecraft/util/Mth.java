// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public final class Mth {
	public static final float TWO_PI = (float) (Math.PI * 2);
	/**
	 * Uses exact Math.sin, unlike Minecraft's lookup table.
	 */
	public static float sin(float value) { return (float) Math.sin(value); }
	public static float cos(float value) { return (float) Math.cos(value); }
	public static int floor(float value) { return (int) Math.floor(value); }
	public static float clamp(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
}
