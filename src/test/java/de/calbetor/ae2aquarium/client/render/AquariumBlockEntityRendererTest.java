/*
 * Renders the aquarium controller with recording renderers and checks what was drawn. The block
 * and item renderers keep a drawn list, and the buffer source keeps the emitted vertices per
 * render type, so assertions count vertices or search for a block state or item stack. The
 * renderer under test comes from BlockEntityRenderers.createEntityRenderers, given a context that
 * holds those two renderers, and is picked out by the controller's block entity type. A separate
 * test calls ProceduralFishRenderer directly to check that fish vertices stay inside the box they
 * are given.
 */
package de.calbetor.ae2aquarium.client.render;

import static de.calbetor.ae2aquarium.client.render.AquariumBlockEntityRenderer.WHITE_TEXTURE;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import de.calbetor.ae2aquarium.Fixtures;
import de.calbetor.ae2aquarium.block.AquariumControllerBlockEntity;
import de.calbetor.ae2aquarium.partition.AquariumPartition;
import de.calbetor.ae2aquarium.partition.AquariumPartitionList;
import de.calbetor.ae2aquarium.registry.ModBlockEntities;
import de.calbetor.ae2aquarium.registry.ModBlocks;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class AquariumBlockEntityRendererTest {
    private final Level level = Fixtures.level();
    private final BlockRenderDispatcher blocks = new BlockRenderDispatcher();
    private final ItemRenderer items = new ItemRenderer();
    private final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
    /**
     * The provider map holds renderers for wildcard block entity types, so the cast to the
     * controller's type is unchecked.
     */
    @SuppressWarnings("unchecked")
    private final BlockEntityRenderer<AquariumControllerBlockEntity> renderer = (BlockEntityRenderer<AquariumControllerBlockEntity>) BlockEntityRenderers
            .createEntityRenderers(new BlockEntityRendererProvider.Context(blocks, items)).get(ModBlockEntities.AQUARIUM_CONTROLLER.get());

    @Test
    void aFormedTankDrawsWaterFishAndEachPartitionsSpecimenInsideItsBounds() {
        var be = Fixtures.formedTank(level);
        // Two partitions of 50 percent each, one with a block specimen and one with a plain item,
        // so both the block renderer and the item renderer get used.
        be.setPartitions(new AquariumPartitionList(List.of(new AquariumPartition(Items.TUBE_CORAL_BLOCK, 50, false),
                new AquariumPartition(Items.NAUTILUS_SHELL, 50, false))));
        renderer.render(be, 0.0F, new PoseStack(), buffers, 0, 0);

        // Both layers use the same white texture; the solid layer must receive over 1000 vertices
        // and the translucent one over 100.
        assertTrue(buffers.vertices.get(RenderType.entitySolid(WHITE_TEXTURE)).size() > 1000);
        assertTrue(buffers.vertices.get(RenderType.entityTranslucent(WHITE_TEXTURE)).size() > 100);
        // The coral block must reach the block renderer as a block state, and the nautilus shell
        // must reach the item renderer as an item stack.
        assertTrue(blocks.drawn.stream().anyMatch(state -> state.is(Blocks.TUBE_CORAL_BLOCK)));
        assertTrue(items.drawn.stream().anyMatch(stack -> stack.is(Items.NAUTILUS_SHELL)));
        // The tank spans blocks 0–4 on x and z and 0–3 on y. A block at 4 reaches to 5, so the box
        // must reach at least 5, 4 and 5 on its max side.
        var box = renderer.getRenderBoundingBox(be);
        assertTrue(box.minX <= 0 && box.minY <= 0 && box.minZ <= 0 && box.maxX >= 5 && box.maxY >= 4 && box.maxZ >= 5);
    }

    @Test
    void anUnformedControllerDrawsNothing() {
        // This test builds no tank around the controller, so it stays unformed and rendering it
        // must add no vertices and draw no blocks.
        level.setBlock(Fixtures.CONTROLLER, ModBlocks.AQUARIUM_CONTROLLER.get().defaultBlockState(), 3);
        renderer.render((AquariumControllerBlockEntity) level.getBlockEntity(Fixtures.CONTROLLER), 0.0F, new PoseStack(), buffers, 0, 0);
        assertTrue(buffers.vertices.isEmpty() && blocks.drawn.isEmpty());
    }

    @Test
    void fishStayInsideTheirBoxAtAnyTime() {
        // The sampled times run from 0 to just under 3600 and include a fractional one, so the
        // fish are checked at several points of their motion.
        for (float time : new float[] {0.0F, 1.7F, 42.0F, 3599.9F}) {
            var received = new MultiBufferSource.BufferSource();
            // Seed 7, a box from (1,1,1) to (4,3,4) and 20 fish. Each time gets a fresh buffer
            // source, so the count below covers that call alone.
            ProceduralFishRenderer.renderFishSwarm(new PoseStack(), received.getBuffer(RenderType.solid()), 7L, 1, 1, 1, 4, 3, 4, 20, time, 0);
            List<Vector3f> vertices = received.vertices.get(RenderType.solid());
            // The vertex count does not change with time: 20 × 3 × 6 × 4 = 1440 vertices.
            assertEquals(20 * 3 * 6 * 4, vertices.size());
            // Every vertex must lie within the box passed in, with both ends inclusive.
            assertTrue(vertices.stream().allMatch(v -> v.x >= 1 && v.x <= 4 && v.y >= 1 && v.y <= 3 && v.z >= 1 && v.z <= 4));
        }
    }
}
