// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name) {
	private static final RenderType SOLID = new RenderType("solid");
	private static final RenderType CUTOUT = new RenderType("cutout");
	public static RenderType solid() { return SOLID; }
	public static RenderType cutout() { return CUTOUT; }
	/**
	 * A new object per call, equal by name; Minecraft caches one per texture.
	 */
	public static RenderType entitySolid(ResourceLocation texture) { return new RenderType("entity_solid(" + texture + ")"); }
	public static RenderType entityTranslucent(ResourceLocation texture) { return new RenderType("entity_translucent(" + texture + ")"); }
}
