/*
 * Draws a formed aquarium controller's whole tank, with all coordinates relative to the controller
 * block. The render method turns the formed bounds into local float extents and then draws in a
 * fixed order. First the frame and seabed go into an opaque buffer, then the fish swarm via
 * ProceduralFishRenderer, then one specimen per floor column chosen from the controller's
 * partition list, and last the bubbles and water shell in a translucent buffer. Every placement
 * choice comes from position-based hashes, so the layout is the same each frame, while sway,
 * bobbing, bubble rise and the water surface follow a clock that wraps every hour. The only state
 * kept between frames is the two cached vanilla renderers.
 */
package de.calbetor.ae2aquarium.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import de.calbetor.ae2aquarium.block.AquariumControllerBlockEntity;
import de.calbetor.ae2aquarium.multiblock.AquariumBounds;
import de.calbetor.ae2aquarium.partition.AquariumPartition;
import de.calbetor.ae2aquarium.partition.AquariumPartitionList;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SeaPickleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Block-entity renderer for the formed aquarium controller.
 *
 * <p>Renders an aquatic scene:
 * <ul>
 *   <li>Corner frame posts and top LED strip</li>
 *   <li>Sand seabed with deterministic mounds, rocks, and a cleared controller column</li>
 *   <li>Procedural fish swarm</li>
 *   <li>Vanilla kelp/seagrass tiles on the seabed</li>
 *   <li>Partition-aware coral scatter (Tube, Brain, Bubble, Fire, Horn, Sponge families)</li>
 *   <li>Rising bubbles</li>
 *   <li>Translucent water volume with an animated surface</li>
 * </ul>
 *
 * <p>Placement of corals, rocks and bubbles is derived deterministically from world
 * position, so the layout stays stable across re-renders; only animation uses
 * wall-clock time.
 */
public class AquariumBlockEntityRenderer implements BlockEntityRenderer<AquariumControllerBlockEntity> {

    /** White texture used for solid aquarium geometry (both solid and translucent passes). */
    public static final ResourceLocation WHITE_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("ae2aquarium", "textures/misc/white.png");

    // ── Fallback showcase corals used when no partitions are configured ──────────

    private static final Item[] DEFAULT_SHOWCASE_CORALS = {
            Items.TUBE_CORAL_BLOCK,
            Items.BRAIN_CORAL_FAN,
            Items.BUBBLE_CORAL,
            Items.FIRE_CORAL_BLOCK,
            Items.HORN_CORAL_FAN,
            Items.SEA_PICKLE,
            Items.KELP
    };

    /**
     * Block renderer taken from the provider context; it draws kelp, seagrass, sea pickles and
     * block-item specimens as real block models.
     */
    private final BlockRenderDispatcher blockRenderer;
    /**
     * Item renderer for specimens that are not block items; they are drawn as floating items.
     */
    private final ItemRenderer itemRenderer;

    /**
     * Both renderers are fetched once here and reused on every frame.
     */
    public AquariumBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.blockRenderer = context.getBlockRenderDispatcher();
        this.itemRenderer = context.getItemRenderer();
    }

    // ── BlockEntityRenderer API ───────────────────────────────────────────────────

    @Override
    public AABB getRenderBoundingBox(AquariumControllerBlockEntity blockEntity) {
        // Null while the tank is not formed, which falls through to the single-block box below.
        AquariumBounds bounds = blockEntity.getFormedBounds();
        if (bounds != null) {
            // The bounds are block coordinates of the outer cells, so the far face of the last
            // cell is at max + 1. The half-block margin then gives, for minX 10 and maxX 14, an X
            // range of 9.5 to 15.5.
            return new AABB(
                    bounds.minX() - 0.5, bounds.minY() - 0.5, bounds.minZ() - 0.5,
                    bounds.maxX() + 1.5, bounds.maxY() + 1.5, bounds.maxZ() + 1.5);
        }
        // Unformed fallback is a 3x3x3 box centred on the controller, e.g. X 4 to 7 for a
        // controller at X 5.
        BlockPos pos = blockEntity.getBlockPos();
        return new AABB(pos.getX() - 1, pos.getY() - 1, pos.getZ() - 1,
                pos.getX() + 2, pos.getY() + 2, pos.getZ() + 2);
    }

    /**
     * A formed tank reaches well past the controller, so it keeps drawing when the controller's
     * own block is outside the view.
     */
    @Override
    public boolean shouldRenderOffScreen(AquariumControllerBlockEntity blockEntity) {
        return blockEntity.isFormed();
    }

    /**
     * Distance in blocks within which this renderer still draws, so large tanks stay visible from
     * far away.
     */
    public int getViewDistance() {
        return 128;
    }

    // ── Main render ───────────────────────────────────────────────────────────────

    @Override
    public void render(AquariumControllerBlockEntity blockEntity, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource,
                       int packedLight, int packedOverlay) {
        // Nothing is drawn until a level exists and the multiblock reports formed.
        if (blockEntity.getLevel() == null || !blockEntity.isFormed()) return;

        AquariumBounds bounds = blockEntity.getFormedBounds();
        // Bounds can still be null even when the formed flag is set, and an empty interior has
        // nothing to fill.
        if (bounds == null || bounds.innerVolume() <= 0) return;

        // All geometry below is relative to this block's origin, because the pose stack is already
        // positioned there.
        BlockPos ctrlPos = blockEntity.getBlockPos();

        // Local-space tank bounds (relative to controller block origin).
        float minX = bounds.minX() + 0.025F - ctrlPos.getX();
        // The floor sits a quarter block up and the ceiling 0.8125 above the top cell's origin,
        // while X and Z are inset 0.025 from the outer faces. With minX 10, maxX 14 and the
        // controller at X 12, minX is -1.975 and maxX is 2.975.
        float minY = bounds.minY() + 0.25F  - ctrlPos.getY();
        float minZ = bounds.minZ() + 0.025F - ctrlPos.getZ();
        float maxX = bounds.maxX() + 0.975F - ctrlPos.getX();
        float maxY = bounds.maxY() + 0.8125F - ctrlPos.getY();
        float maxZ = bounds.maxZ() + 0.975F - ctrlPos.getZ();

        // Milliseconds are wrapped to one hour before converting, giving 0 to 3599.999 seconds so
        // sin and cos inputs stay precise. All animations jump once when the value wraps.
        float timeSeconds = (Util.getMillis() % 3_600_000L) / 1_000.0F;
        // Deterministic seed from controller position — stable across re-renders.
        long tankSeed = ctrlPos.asLong();
        // Full-bright packed light.
        int reefLight = LightTexture.FULL_BRIGHT;

        // One opaque buffer is shared by the frame, seabed and fish; each box is tinted by the
        // ARGB colour passed with it.
        VertexConsumer solidBuffer = bufferSource.getBuffer(RenderType.entitySolid(WHITE_TEXTURE));

        renderPanoramicCornerFrame(poseStack, solidBuffer, minX, minY, minZ, maxX, maxY, maxZ,
                reefLight, packedOverlay);
        // The seabed also needs the integer bounds and the controller position, to walk floor
        // cells and clear the controller's column.
        renderSeabed(poseStack, solidBuffer, bounds, ctrlPos, minX, minY, minZ, maxX, maxZ,
                reefLight, packedOverlay);

        // Denser swarm on larger tanks.
        int fishCount = Math.clamp(4 + (bounds.width() * bounds.depth()) / 2, 5, 48);
        // Fish count is 4 plus half the floor area, clamped to 5..48: a 5 by 4 floor gives 14 fish
        // and a 1 by 1 floor gives 5. The swim box is lifted 0.45 above the floor, which clears
        // the tallest mound (0.24) plus a rock (0.16).
        ProceduralFishRenderer.renderFishSwarm(
                poseStack, solidBuffer, tankSeed,
                minX + 0.24F, minY + 0.45F, minZ + 0.24F,
                maxX - 0.24F, maxY - 0.16F, maxZ - 0.24F,
                fishCount, timeSeconds, packedOverlay);

        // Corals get the whole buffer source, because each specimen chooses its own render type
        // (solid or cutout) or goes through the item renderer.
        renderCoralReef(blockEntity, bounds, ctrlPos, minY, maxY,
                poseStack, bufferSource, timeSeconds, reefLight, packedOverlay);

        // All see-through effects (bubbles, water volume) share the
        // translucent pass so they can alpha-composite over solid geometry.
        VertexConsumer translucentBuffer = bufferSource.getBuffer(RenderType.entityTranslucent(WHITE_TEXTURE));
        // Bubble density uses the larger of the reported inner volume and width × max(1, height −
        // 1) × depth. For example, a 5 by 4 floor with height 4 gives 60.
        int effectiveVolume = Math.max(bounds.innerVolume(),
                bounds.width() * Math.max(1, bounds.height() - 1) * bounds.depth());
        // Bubbles and water share the translucent buffer; bubbles are emitted first.
        renderBubbles(poseStack, translucentBuffer, tankSeed,
                minX, minY, minZ, maxX, maxY, maxZ,
                effectiveVolume, timeSeconds, reefLight, packedOverlay);
        // The water shell is emitted last, after all other geometry.
        renderWaterVolume(poseStack, translucentBuffer,
                minX, minY, minZ, maxX, maxY, maxZ,
                timeSeconds, reefLight, packedOverlay);
    }

    /**
     * Draws four dark posts 0.035 thick up the vertical corners, each poking 0.01 past the outer
     * edges. It then adds a thin accent rim 0.025 tall under the ceiling along all four sides,
     * running between the posts, with its inner edge 2.2 post widths (0.077) from the outside.
     */
    private void renderPanoramicCornerFrame(PoseStack poseStack, VertexConsumer solidConsumer,
                                            float minX, float minY, float minZ,
                                            float maxX, float maxY, float maxZ,
                                            int light, int overlay) {
        // One pose is reused for every box, since nothing here pushes or pops.
        PoseStack.Pose pose = poseStack.last();
        float post = 0.035F;
        int frameColor = 0xFF28343E;
        int accentColor = 0xFF1CB5D8;
        ProceduralFishRenderer.drawBox(pose, solidConsumer, minX - 0.01F, minY, minZ - 0.01F,
                minX + post, maxY, minZ + post, frameColor, light, overlay);
        ProceduralFishRenderer.drawBox(pose, solidConsumer, maxX - post, minY, minZ - 0.01F,
                maxX + 0.01F, maxY, minZ + post, frameColor, light, overlay);
        ProceduralFishRenderer.drawBox(pose, solidConsumer, minX - 0.01F, minY, maxZ - post,
                minX + post, maxY, maxZ + 0.01F, frameColor, light, overlay);
        ProceduralFishRenderer.drawBox(pose, solidConsumer, maxX - post, minY, maxZ - post,
                maxX + 0.01F, maxY, maxZ + 0.01F, frameColor, light, overlay);
        // Vertical thickness of the accent rim, hung from the ceiling downward.
        float ledT = 0.025F;
        ProceduralFishRenderer.drawBox(pose, solidConsumer, minX + post, maxY - ledT, minZ + post,
                maxX - post, maxY, minZ + post * 2.2F, accentColor, light, overlay);
        ProceduralFishRenderer.drawBox(pose, solidConsumer, minX + post, maxY - ledT, maxZ - post * 2.2F,
                maxX - post, maxY, maxZ - post, accentColor, light, overlay);
        ProceduralFishRenderer.drawBox(pose, solidConsumer, minX + post, maxY - ledT, minZ + post,
                minX + post * 2.2F, maxY, maxZ - post, accentColor, light, overlay);
        ProceduralFishRenderer.drawBox(pose, solidConsumer, maxX - post * 2.2F, maxY - ledT, minZ + post,
                maxX - post, maxY, maxZ - post, accentColor, light, overlay);
    }

    /**
     * Lays a flat sand slab inset 0.22 from the walls, then one raised mound per floor cell with a
     * hashed height and shade, plus a rock on about a quarter of cells. Cells are walked in
     * integer block coordinates and converted to controller-relative floats.
     */
    private void renderSeabed(PoseStack poseStack, VertexConsumer solidConsumer,
                              AquariumBounds bounds, BlockPos ctrlPos,
                              float minX, float minY, float minZ,
                              float maxX, float maxZ,
                              int light, int overlay) {
        PoseStack.Pose pose = poseStack.last();
        // The base slab runs from minY+0.004 to minY+0.16, so the gaps between mounds show sand
        // instead of empty space.
        ProceduralFishRenderer.drawBox(pose, solidConsumer, minX + 0.22F, minY + 0.004F, minZ + 0.22F,
                maxX - 0.22F, minY + 0.16F, maxZ - 0.22F, 0xFFDCC99E, light, overlay);

        for (int gx = bounds.minX(); gx <= bounds.maxX(); gx++) {
            for (int gz = bounds.minZ(); gz <= bounds.maxZ(); gz++) {
                // The controller's column counts as occupied only when the controller sits in the
                // floor layer.
                boolean isControllerColumn = gx == ctrlPos.getX()
                        && gz == ctrlPos.getZ()
                        && ctrlPos.getY() == bounds.minY();
                // Hashing the packed floor position gives each cell a fixed 64-bit value, whose
                // separate bit fields drive height, shade and rock.
                long tileHash = mix64(BlockPos.asLong(gx, bounds.minY(), gz));
                float rx = gx - ctrlPos.getX();
                float rz = gz - ctrlPos.getZ();
                // Mounds keep 0.02 from neighbouring cells on each side and 0.04 from the outer
                // walls.
                float x0 = gx == bounds.minX() ? rx + 0.04F : rx + 0.02F;
                float x1 = gx == bounds.maxX() ? rx + 0.96F : rx + 0.98F;
                float z0 = gz == bounds.minZ() ? rz + 0.04F : rz + 0.02F;
                float z1 = gz == bounds.maxZ() ? rz + 0.96F : rz + 0.98F;

                // On the controller's cell the mound shrinks to its central 0.28..0.72 square.
                if (isControllerColumn) {
                    x0 = Math.max(x0, rx + 0.28F);
                    x1 = Math.min(x1, rx + 0.72F);
                    z0 = Math.max(z0, rz + 0.28F);
                    z1 = Math.min(z1, rz + 0.72F);
                }

                // The low byte sets a height of 0.14..0.24; for example, a byte of 128 gives 0.14
                // + 0.0502 = 0.190.
                float moundH = 0.14F + ((tileHash & 0xFF) / 255.0F) * 0.10F;
                // Bit 8 picks one of two sand tones.
                int sandShade = ((tileHash >>> 8) & 1L) == 0L ? 0xFFE3D3AC : 0xFFD2BE92;
                ProceduralFishRenderer.drawBox(pose, solidConsumer, x0, minY + 0.01F, z0,
                        x1, minY + moundH, z1, sandShade, light, overlay);

                // A rock appears when bits 12–13 are both zero, a one-in-four chance per cell, and
                // never on the controller's cell.
                if (!isControllerColumn && (((tileHash >>> 12) & 3L) == 0L)) {
                    // The offset adds 0 to 0.247 from six hash bits. Clamping to [x0+0.06,
                    // x1−0.36] keeps the 0.32-wide rock on its mound; an interior cell allows
                    // rx+0.08 to rx+0.62.
                    float rockX = Mth.clamp(rx + 0.2F + (((tileHash >>> 16) & 63L) / 255.0F),
                            x0 + 0.06F, x1 - 0.36F);
                    float rockZ = Mth.clamp(rz + 0.2F + (((tileHash >>> 24) & 63L) / 255.0F),
                            z0 + 0.06F, z1 - 0.36F);
                    // The rock rests on top of the mound and stands 0.16 tall.
                    ProceduralFishRenderer.drawBox(pose, solidConsumer, rockX, minY + moundH, rockZ,
                            rockX + 0.32F, minY + moundH + 0.16F, rockZ + 0.32F,
                            0xFF435660, light, overlay);
                }
            }
        }
    }

    /**
     * Walks every floor column and picks a specimen for it from the partitions. Each specimen is
     * placed near the column centre with a hashed base height and yaw and a time-driven sway, then
     * passed to renderSpecimenAtTile.
     */
    private void renderCoralReef(AquariumControllerBlockEntity blockEntity,
                                 AquariumBounds bounds,
                                 BlockPos ctrlPos,
                                 float floorY,
                                 float ceilingY,
                                 PoseStack poseStack,
                                 MultiBufferSource bufferSource,
                                 float timeSeconds,
                                 int light,
                                 int overlay) {
        AquariumPartitionList partitionList = blockEntity.getPartitions();
        // Height available for kelp is at least 1.2, even in short tanks. For minY 64, maxY 67 and
        // the controller at Y 64, floorY 0.25 and ceilingY 3.8125 leave 3.3125, and floor(3.3125 /
        // 0.65) gives 5 segments; the minimum case gives 1.
        float availableHeight = Math.max(1.2F, ceilingY - floorY - 0.25F);
        int maxKelpSegments = Math.max(1, Mth.floor(availableHeight / 0.65F));
        int tileIndex = 0;
        for (int gx = bounds.minX(); gx <= bounds.maxX(); gx++) {
            for (int gz = bounds.minZ(); gz <= bounds.maxZ(); gz++) {
                // The counter advances before the controller skip, so indices start at 1 and the
                // skipped column still uses one.
                tileIndex++;
                boolean isControllerColumn = gx == ctrlPos.getX()
                        && gz == ctrlPos.getZ()
                        && ctrlPos.getY() == bounds.minY();
                // The controller's column stays empty.
                if (isControllerColumn) continue;

                // Hashed one layer above the floor, so the specimen's bits differ from the seabed
                // hash of the same column.
                long tileSeed = mix64(BlockPos.asLong(gx, bounds.minY() + 1, gz));
                Item specimen = pickSpecimenForTile(partitionList, tileSeed, tileIndex);
                // A null or air target leaves the column bare.
                if (specimen == null || specimen == Items.AIR) continue;

                float offsetX = 0.5F;
                // Columns against a wall shift 0.08 inward from the centre.
                if (gx == bounds.minX()) offsetX = 0.58F;
                else if (gx == bounds.maxX()) offsetX = 0.42F;
                float offsetZ = 0.5F;
                if (gz == bounds.minZ()) offsetZ = 0.58F;
                else if (gz == bounds.maxZ()) offsetZ = 0.42F;

                float rx = gx - ctrlPos.getX() + offsetX;
                float rz = gz - ctrlPos.getZ() + offsetZ;
                // The base sits 0.14..0.22 above the floor, set by the low byte.
                float baseMoundY = floorY + 0.14F + ((tileSeed & 0xFF) / 255.0F) * 0.08F;
                // Sway is ±6.5 degrees on each axis at different speeds, phase-shifted by grid
                // position so neighbouring columns move out of step.
                float swayX = Mth.sin(timeSeconds * 2.1F + gx * 0.8F + gz * 0.6F) * 6.5F;
                float swayZ = Mth.cos(timeSeconds * 1.8F + gx * 0.6F - gz * 0.8F) * 6.5F;
                // Bits 16–23 give a fixed yaw of 0 to 360 degrees.
                float yaw = ((tileSeed >>> 16) & 0xFF) / 255.0F * 360.0F;

                renderSpecimenAtTile(blockEntity, specimen, tileSeed,
                        rx, baseMoundY, rz, maxKelpSegments,
                        swayX, swayZ, yaw, timeSeconds,
                        poseStack, bufferSource, light, overlay);
            }
        }
    }

    /**
     * With no partitions, cycles the seven showcase items by tile index. Otherwise makes a
     * weighted pick in which each partition's percent is its share of the roll.
     */
    private Item pickSpecimenForTile(AquariumPartitionList partitionList, long tileSeed, int tileIndex) {
        List<AquariumPartition> list = partitionList.partitions();
        if (list.isEmpty()) {
            // floorMod keeps the index in 0..6; tile 1 gets BRAIN_CORAL_FAN and tile 7 gets
            // TUBE_CORAL_BLOCK.
            return DEFAULT_SHOWCASE_CORALS[Math.floorMod(tileIndex, DEFAULT_SHOWCASE_CORALS.length)];
        }

        int totalPct = Math.max(1, partitionList.getTotalPercent());
        // The roll spans 0..99, or 0..total−1 when the total exceeds 100; max(1) above keeps the
        // modulus from being zero.
        int roll = Math.floorMod((int) (tileSeed >>> 8), Math.max(100, totalPct));
        // When the percents sum below 100, rolls in the unassigned share are redrawn from the tile
        // index, so the column is not left empty. With a total of 60, a roll of 75 on tile 3
        // becomes 51.
        if (roll >= totalPct) {
            roll = Math.floorMod(tileIndex * 17, totalPct);
        }

        // Walks the cumulative sums. With percents 30 and 30 and a roll of 45, the first bound of
        // 30 is passed and the second bound of 60 matches, so the second partition wins.
        int cumulative = 0;
        for (AquariumPartition p : list) {
            cumulative += p.percent();
            if (roll < cumulative) {
                return p.target();
            }
        }
        // Fallback when no cumulative bound exceeds the roll.
        return list.get(0).target();
    }

    /**
     * Draws one specimen inside its own push and pop, so transforms never leak to the next column.
     * Kelp and seagrass become stacked plant blocks, sea pickles a counted pickle block, and the
     * listed coral-type blocks a scaled block topped by a crown. Other block items become a
     * pulsing, swaying block, and anything else a spinning item.
     */
    private void renderSpecimenAtTile(AquariumControllerBlockEntity blockEntity,
                                      Item specimen, long tileSeed,
                                      float centerX, float baseY, float centerZ,
                                      int maxKelpSegments,
                                      float swayX, float swayZ, float yaw,
                                      float timeSeconds,
                                      PoseStack poseStack,
                                      MultiBufferSource bufferSource,
                                      int light, int overlay) {
        if (specimen == Items.KELP || specimen == Items.SEAGRASS) {
            BlockState plantState = specimen == Items.KELP
                    ? Blocks.KELP_PLANT.defaultBlockState()
                    : Blocks.SEAGRASS.defaultBlockState();
            // Kelp height is 1 + |seed| mod maxKelpSegments, i.e. 1..max; seagrass is always a
            // single block.
            int segments = specimen == Items.KELP
                    ? Math.min(maxKelpSegments, 1 + (int) (Math.abs(tileSeed) % Math.max(1, maxKelpSegments)))
                    : 1;
            for (int s = 0; s < segments; s++) {
                poseStack.pushPose();
                // Segments are spaced 0.64 apart, a little below their 0.72 scaled height, so they
                // overlap.
                poseStack.translate(centerX, baseY + s * 0.64F, centerZ);
                poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
                // Tilt grows 35% per segment, bending the stalk more toward the top; the third
                // segment sways 1.7 times the base angle.
                poseStack.mulPose(Axis.XP.rotationDegrees(swayX * (1.0F + s * 0.35F)));
                poseStack.mulPose(Axis.ZP.rotationDegrees(swayZ * (1.0F + s * 0.35F)));
                // Order matters: move to the pivot, rotate, scale, then shift by half a block so
                // the unit block model is centred on the pivot instead of turning about its
                // corner.
                poseStack.scale(0.76F, 0.72F, 0.76F);
                poseStack.translate(-0.5F, 0.0F, -0.5F);
                blockRenderer.renderSingleBlock(plantState, poseStack, bufferSource, light, overlay,
                        ModelData.EMPTY, RenderType.cutout());
                poseStack.popPose();
            }
            return;
        }

        if (specimen == Items.SEA_PICKLE) {
            // The shifted seed is non-negative, so mod 4 plus 1 gives 1..4 pickles.
            int pickleCount = 1 + (int) (Math.abs(tileSeed >>> 4) % 4);
            BlockState pickleState = Blocks.SEA_PICKLE.defaultBlockState()
                    .setValue(SeaPickleBlock.PICKLES, pickleCount)
                    .setValue(SeaPickleBlock.WATERLOGGED, true);
            poseStack.pushPose();
            poseStack.translate(centerX, baseY, centerZ);
            poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
            poseStack.scale(0.88F, 0.88F, 0.88F);
            poseStack.translate(-0.5F, 0.0F, -0.5F);
            blockRenderer.renderSingleBlock(pickleState, poseStack, bufferSource, light, overlay,
                    ModelData.EMPTY, RenderType.cutout());
            poseStack.popPose();
            return;
        }

        if (specimen instanceof BlockItem blockItem) {
            Block block = blockItem.getBlock();
            BlockState state = block.defaultBlockState();
            // setValue throws for a property the state lacks, so waterlogged is only set where it
            // exists.
            if (state.hasProperty(BlockStateProperties.WATERLOGGED)) {
                state = state.setValue(BlockStateProperties.WATERLOGGED, true);
            }

            // These full blocks are drawn on the solid layer and, except the sea lantern, get a
            // crown on top.
            boolean isSolidCoralBlock = specimen == Items.TUBE_CORAL_BLOCK
                    || specimen == Items.BRAIN_CORAL_BLOCK
                    || specimen == Items.BUBBLE_CORAL_BLOCK
                    || specimen == Items.FIRE_CORAL_BLOCK
                    || specimen == Items.HORN_CORAL_BLOCK
                    || specimen == Items.WET_SPONGE
                    || specimen == Items.SPONGE
                    || specimen == Items.SEA_LANTERN;

            if (isSolidCoralBlock) {
                // Scale is 0.58..0.827, taken from six hash bits.
                float blockScale = 0.58F + (((tileSeed >>> 10) & 63L) / 255.0F);
                poseStack.pushPose();
                poseStack.translate(centerX, baseY, centerZ);
                poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
                poseStack.scale(blockScale, blockScale, blockScale);
                poseStack.translate(-0.5F, 0.0F, -0.5F);
                blockRenderer.renderSingleBlock(state, poseStack, bufferSource, light, overlay,
                        ModelData.EMPTY, RenderType.solid());
                poseStack.popPose();

                // Null means no crown is drawn.
                BlockState crownState = getCompanionCrownCoral(specimen);
                if (crownState != null) {
                    poseStack.pushPose();
                    // The crown's base sits at 0.96 of the scaled block's height, just under its
                    // top, and is turned 45 degrees from the block.
                    poseStack.translate(centerX, baseY + blockScale * 0.96F, centerZ);
                    poseStack.mulPose(Axis.YP.rotationDegrees(yaw + 45.0F));
                    poseStack.mulPose(Axis.XP.rotationDegrees(swayX));
                    poseStack.mulPose(Axis.ZP.rotationDegrees(swayZ));
                    poseStack.scale(0.75F, 0.75F, 0.75F);
                    poseStack.translate(-0.5F, 0.0F, -0.5F);
                    blockRenderer.renderSingleBlock(crownState, poseStack, bufferSource, light, overlay,
                            ModelData.EMPTY, RenderType.cutout());
                    poseStack.popPose();
                }
            } else {
                // Other blocks pulse between 0.79 and 0.89 scale, with a phase set by position.
                float pulse = 0.84F + 0.05F * Mth.sin(timeSeconds * 2.5F + centerX + centerZ);
                poseStack.pushPose();
                poseStack.translate(centerX, baseY, centerZ);
                poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
                poseStack.mulPose(Axis.XP.rotationDegrees(swayX));
                poseStack.mulPose(Axis.ZP.rotationDegrees(swayZ));
                poseStack.scale(pulse, pulse, pulse);
                poseStack.translate(-0.5F, 0.0F, -0.5F);
                blockRenderer.renderSingleBlock(state, poseStack, bufferSource, light, overlay,
                        ModelData.EMPTY, RenderType.cutout());
                poseStack.popPose();
            }
            return;
        }

        // Non-block items go through the item renderer with the FIXED display context and a seed
        // of 0.
        ItemStack stack = new ItemStack(specimen);
        poseStack.pushPose();
        // Hovers 0.15..0.25 above the base, spinning 22 degrees per second on top of its hashed
        // yaw, and tilted 25 degrees plus sway.
        float bobY = 0.20F + 0.05F * Mth.sin(timeSeconds * 2.2F + centerX * 1.5F);
        poseStack.translate(centerX, baseY + bobY, centerZ);
        poseStack.mulPose(Axis.YP.rotationDegrees(yaw + timeSeconds * 22.0F));
        poseStack.mulPose(Axis.XP.rotationDegrees(25.0F + swayX));
        poseStack.scale(0.62F, 0.62F, 0.62F);
        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED,
                light, overlay, poseStack, bufferSource, blockEntity.getLevel(), 0);
        poseStack.popPose();
    }

    /**
     * Maps each coral block to the fan or coral drawn on top of it, and both sponges to a
     * two-pickle waterlogged sea pickle. Any other item, sea lantern included, gets null.
     */
    private BlockState getCompanionCrownCoral(Item coralBlockItem) {
        if (coralBlockItem == Items.TUBE_CORAL_BLOCK) return Blocks.TUBE_CORAL_FAN.defaultBlockState();
        if (coralBlockItem == Items.BRAIN_CORAL_BLOCK) return Blocks.BRAIN_CORAL_FAN.defaultBlockState();
        if (coralBlockItem == Items.BUBBLE_CORAL_BLOCK) return Blocks.BUBBLE_CORAL.defaultBlockState();
        if (coralBlockItem == Items.FIRE_CORAL_BLOCK) return Blocks.FIRE_CORAL.defaultBlockState();
        if (coralBlockItem == Items.HORN_CORAL_BLOCK) return Blocks.HORN_CORAL_FAN.defaultBlockState();
        if (coralBlockItem == Items.WET_SPONGE || coralBlockItem == Items.SPONGE) {
            return Blocks.SEA_PICKLE.defaultBlockState()
                    .setValue(SeaPickleBlock.PICKLES, 2)
                    .setValue(SeaPickleBlock.WATERLOGGED, true);
        }
        return null;
    }

    // ── Bubbles ───────────────────────────────────────────────────────────────────

    /**
     * Renders small rising bubbles (quad boxes) on the translucent pass,
     * sharing the white texture with the rest of the scene.
     */
    private void renderBubbles(PoseStack poseStack, VertexConsumer translucentConsumer,
                               long tankSeed,
                               float minX, float minY, float minZ,
                               float maxX, float maxY, float maxZ,
                               int effectiveVolume, float timeSeconds,
                               int light, int overlay) {
        // Count is 8 plus half the effective volume, clamped to 10..72; a volume of 60 gives 38
        // bubbles.
        int bubbleCount = Math.clamp(8 + effectiveVolume / 2, 10, 72);
        // Spans keep a minimum size so tiny tanks still spread their bubbles.
        float spanX = Math.max(0.4F, maxX - minX - 0.3F);
        float spanY = Math.max(0.5F, maxY - minY - 0.35F);
        float spanZ = Math.max(0.4F, maxZ - minZ - 0.3F);
        PoseStack.Pose pose = poseStack.last();

        for (int i = 0; i < bubbleCount; i++) {
            // Mixing the index into the tank seed gives every bubble its own hash and gives tanks
            // at different positions different layouts.
            long bSeed = mix64(tankSeed ^ ((i + 101L) * -4_658_895_280_553_007_687L));
            // Stable horizontal drift position.
            float baseX = minX + 0.15F + (((bSeed >>> 8) & 0xFFFFL) / 65_535.0F) * spanX;
            // X and Z take 16-bit fields from different offsets, so they vary independently across
            // the span.
            float baseZ = minZ + 0.15F + (((bSeed >>> 24) & 0xFFFFL) / 65_535.0F) * spanZ;
            // Rising speed and phase offset derived from seed.
            float speed = 0.35F + (((bSeed >>> 40) & 0xFFL) / 255.0F) * 0.45F;
            // Speed is 0.35..0.80 spans per second, so one rise takes about 1.25 to 2.9 seconds;
            // the phase keeps bubbles from rising in step.
            float phase = ((bSeed >>> 48) & 0xFFL) / 255.0F;
            // Animated Y: wraps around the available vertical range.
            float progress = (timeSeconds * speed + phase) % 1.0F;
            // With positive inputs progress lies in [0, 1), so each bubble climbs from 0.22 above
            // the floor to the top of the span and reappears at the bottom.
            float y = minY + 0.22F + progress * spanY;
            // Slight horizontal wiggle for bubbles.
            float wobbleX = Mth.sin(timeSeconds * 4.5F + i) * 0.045F;
            float wobbleZ = Mth.cos(timeSeconds * 4.2F + i) * 0.045F;
            float bx = baseX + wobbleX;
            float bz = baseZ + wobbleZ;
            // Radius cycles through 0.024, 0.032 and 0.040 by index.
            float r = 0.024F + (i % 3) * 0.008F;
            int bubbleArgb = 0x88CCF6FF; // Semi-transparent light-blue bubble.
            ProceduralFishRenderer.drawBox(pose, translucentConsumer,
                    bx - r, y - r, bz - r, bx + r, y + r, bz + r,
                    bubbleArgb, light, overlay);
        }
    }

    // ── Water volume ─────────────────────────────────────────────────────────

    /**
     * Renders the animated water surface (both faces) and the four translucent side walls.
     */
    private void renderWaterVolume(PoseStack poseStack, VertexConsumer translucentConsumer,
                                     float minX, float minY, float minZ,
                                     float maxX, float maxY, float maxZ,
                                     float timeSeconds,
                                     int light, int overlay) {
        PoseStack.Pose pose = poseStack.last();

        float x1 = minX;
        // The shell starts 0.02 above the floor and has no bottom face.
        float y1 = minY + 0.02F;
        float z1 = minZ;
        float x2 = maxX;
        float z2 = maxZ;
        float waveOffset = 0.018F * Mth.sin(timeSeconds * 1.8F);
        // The surface bobs ±0.018 around a level 0.04 below the ceiling.
        float waterTopY = maxY - 0.04F + waveOffset;

        // Upward-facing surface, seen from above.
        ProceduralFishRenderer.quad(pose, translucentConsumer,
                x1, waterTopY, z1, x1, waterTopY, z2, x2, waterTopY, z2, x2, waterTopY, z1,
                0x14, 0xC3, 0xEB, 0x58,
                light, overlay, 0.0F, 1.0F, 0.0F);

        // The same rectangle with reversed winding and a downward normal, so the surface also
        // shows from inside the tank when back faces are culled.
        ProceduralFishRenderer.quad(pose, translucentConsumer,
                x1, waterTopY, z2, x1, waterTopY, z1, x2, waterTopY, z1, x2, waterTopY, z2,
                0x23, 0xD7, 0xFF, 0x48,
                light, overlay, 0.0F, -1.0F, 0.0F);

        // Shared colour for the four side walls, with a lower alpha than the surface.
        int wr = 0x12, wg = 0xA8, wb = 0xDC, wa = 0x34;
        // Each wall is wound with its normal facing out of the tank, in the order −Z, +Z, −X, +X.
        ProceduralFishRenderer.quad(pose, translucentConsumer,
                x2, waterTopY, z1, x2, y1, z1, x1, y1, z1, x1, waterTopY, z1,
                wr, wg, wb, wa, light, overlay, 0.0F, 0.0F, -1.0F);
        ProceduralFishRenderer.quad(pose, translucentConsumer,
                x1, waterTopY, z2, x1, y1, z2, x2, y1, z2, x2, waterTopY, z2,
                wr, wg, wb, wa, light, overlay, 0.0F, 0.0F, 1.0F);
        ProceduralFishRenderer.quad(pose, translucentConsumer,
                x1, waterTopY, z1, x1, y1, z1, x1, y1, z2, x1, waterTopY, z2,
                wr, wg, wb, wa, light, overlay, -1.0F, 0.0F, 0.0F);
        ProceduralFishRenderer.quad(pose, translucentConsumer,
                x2, waterTopY, z2, x2, y1, z2, x2, y1, z1, x2, waterTopY, z1,
                wr, wg, wb, wa, light, overlay, 1.0F, 0.0F, 0.0F);
    }

    // ── Utility ───────────────────────────────────────────────────────────────────

    private static long mix64(long z) {
        // Two xor-shift-multiply rounds and a final xor-shift spread every input bit across the
        // result, wrapping on overflow. Packed positions that differ by one in a single coordinate
        // still yield unrelated bit fields.
        z = (z ^ (z >>> 30)) * -4_658_895_280_553_007_687L;
        z = (z ^ (z >>> 27)) * -7_723_592_293_110_705_685L;
        return z ^ (z >>> 31);
    }
}
