package de.calbetor.ae2aquarium.multiblock;

import de.calbetor.ae2aquarium.block.AquariumCasingBlock;
import de.calbetor.ae2aquarium.block.AquariumGlassBlock;
import de.calbetor.ae2aquarium.config.AquariumConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Finds the tank around a controller.
 *
 * <p>The controller sits in the shell next to the interior. From each open neighbour the interior is
 * measured along the three axes; the tank is valid when its outer size is within the config limits,
 * every shell position but the controller's is casing or glass, and every interior position is air or water.
 */
public class AquariumMultiblockValidator {
    private static final int[][] NEIGHBOURS = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};

    @Nullable
    public static AquariumBounds findValidAquarium(Level level, BlockPos controllerPos) {
        int maxWidth = AquariumConfig.MAX_TANK_WIDTH.get();
        int maxHeight = AquariumConfig.MAX_TANK_HEIGHT.get();
        int maxDepth = AquariumConfig.MAX_TANK_DEPTH.get();

        for (int[] side : NEIGHBOURS) {
            BlockPos start = controllerPos.offset(side[0], side[1], side[2]);
            if (!isOpen(level.getBlockState(start))) {
                continue;
            }
            var bounds = new AquariumBounds(
                    start.getX() - reach(level, start, -1, 0, 0, maxWidth) - 1,
                    start.getY() - reach(level, start, 0, -1, 0, maxHeight) - 1,
                    start.getZ() - reach(level, start, 0, 0, -1, maxDepth) - 1,
                    start.getX() + reach(level, start, 1, 0, 0, maxWidth) + 1,
                    start.getY() + reach(level, start, 0, 1, 0, maxHeight) + 1,
                    start.getZ() + reach(level, start, 0, 0, 1, maxDepth) + 1);
            if (bounds.width() <= maxWidth && bounds.height() <= maxHeight && bounds.depth() <= maxDepth
                    && isComplete(level, bounds, controllerPos)) {
                return bounds;
            }
        }
        return null;
    }

    /** Open positions past {@code from} in one direction, counting at most {@code limit}. */
    private static int reach(Level level, BlockPos from, int dx, int dy, int dz, int limit) {
        int steps = 0;
        while (steps < limit && isOpen(level.getBlockState(from.offset(dx * (steps + 1), dy * (steps + 1), dz * (steps + 1))))) {
            steps++;
        }
        return steps;
    }

    private static boolean isComplete(Level level, AquariumBounds bounds, BlockPos controllerPos) {
        var cursor = new BlockPos.MutableBlockPos();
        for (int y = bounds.minY(); y <= bounds.maxY(); y++) {
            for (int x = bounds.minX(); x <= bounds.maxX(); x++) {
                for (int z = bounds.minZ(); z <= bounds.maxZ(); z++) {
                    var state = level.getBlockState(cursor.set(x, y, z));
                    if (bounds.isInterior(x, y, z) ? !isOpen(state) : !isShell(state) && !cursor.equals(controllerPos)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static boolean isShell(BlockState state) {
        return state.getBlock() instanceof AquariumCasingBlock || state.getBlock() instanceof AquariumGlassBlock;
    }

    private static boolean isOpen(BlockState state) {
        return state.isAir() || state.is(Blocks.WATER);
    }
}
