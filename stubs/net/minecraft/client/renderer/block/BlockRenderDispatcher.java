// Stand-in for Minecraft's BlockRenderDispatcher: records the block states it is asked to draw.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class BlockRenderDispatcher {
	public final List<BlockState> drawn = new ArrayList<>();
	public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay,
			ModelData modelData, RenderType renderType) {
		drawn.add(state);
	}
}
