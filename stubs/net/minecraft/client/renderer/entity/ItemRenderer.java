// Stand-in for Minecraft's ItemRenderer: records the items it is asked to draw.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public class ItemRenderer {
	public final List<ItemStack> drawn = new ArrayList<>();
	public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay, PoseStack poseStack,
			MultiBufferSource bufferSource, Level level, int seed) {
		drawn.add(stack.copy());
	}
}
