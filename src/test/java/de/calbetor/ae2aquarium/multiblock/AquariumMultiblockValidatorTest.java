/*
 * Checks how the aquarium multiblock is recognised, marked and broken apart. Tanks come from
 * AquariumExample.buildTank or Fixtures.formedTank, with the shell running from the origin to MAX,
 * which is (4,3,4) as the asserted bounds show, and the controller at CONTROLLER.
 * findValidAquarium returns the tank's bounds, or null when the structure is rejected, and a level
 * tick lets the controller form the tank and set the state of its shell blocks. The config limits
 * are settings shared by every test, so a test that lowers one restores it in a finally block.
 */
package de.calbetor.ae2aquarium.multiblock;

import static de.calbetor.ae2aquarium.Fixtures.CONTROLLER;
import static de.calbetor.ae2aquarium.Fixtures.MAX;
import static org.junit.jupiter.api.Assertions.*;

import appeng.core.definitions.AEItems;

import de.calbetor.ae2aquarium.Fixtures;
import de.calbetor.ae2aquarium.block.AquariumCasingBlock;
import de.calbetor.ae2aquarium.block.AquariumCasingBlock.CasingPart;
import de.calbetor.ae2aquarium.block.AquariumControllerBlock;
import de.calbetor.ae2aquarium.block.AquariumControllerBlockEntity;
import de.calbetor.ae2aquarium.block.AquariumGlassBlock;
import de.calbetor.ae2aquarium.config.AquariumConfig;
import de.calbetor.ae2aquarium.example.AquariumExample;
import de.calbetor.ae2aquarium.registry.ModBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class AquariumMultiblockValidatorTest {
    private final Level level = Fixtures.level();

    /**
     * Places the block's default state with Block.UPDATE_ALL, the full set of update flags.
     */
    private void set(BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
    }

    @Test
    void serverTickFormsTheTankAndMarksItsShellByLayer() {
        AquariumExample.buildTank(level, BlockPos.of(0), MAX, CONTROLLER);
        set(new BlockPos(0, 2, 0), ModBlocks.AQUARIUM_CASING.get());
        level.tick();

        var be = (AquariumControllerBlockEntity) level.getBlockEntity(CONTROLLER);
        assertEquals(new AquariumBounds(0, 0, 0, 4, 3, 4), be.getFormedBounds());
        assertTrue(level.getBlockState(CONTROLLER).getValue(AquariumControllerBlock.FORMED));
        // Shell parts follow the layer: the corner (4,0,4) on the bottom layer is BASE, and
        // (2,3,2), in the middle of the top layer, is ROOF.
        assertEquals(CasingPart.BASE, level.getBlockState(new BlockPos(4, 0, 4)).getValue(AquariumCasingBlock.PART));
        assertEquals(CasingPart.FRAME, level.getBlockState(new BlockPos(0, 2, 0)).getValue(AquariumCasingBlock.PART));
        assertEquals(CasingPart.ROOF, level.getBlockState(new BlockPos(2, 3, 2)).getValue(AquariumCasingBlock.PART));
        // (0,1,2) is glass in the x = 0 wall, and forming sets its FORMED flag.
        assertTrue(level.getBlockState(new BlockPos(0, 1, 2)).getValue(AquariumGlassBlock.FORMED));
    }

    @Test
    void sizesOutsideTheConfigLimitsDoNotForm() {
        Level flat = Fixtures.level();
        // A shell only two blocks tall, y 0 to 1, has no inner layer, so no tank is found.
        AquariumExample.buildTank(flat, BlockPos.of(0), new BlockPos(4, 1, 4), CONTROLLER);
        assertNull(AquariumMultiblockValidator.findValidAquarium(flat, CONTROLLER));

        Fixtures.formedTank(level);
        // The tank is 5 wide, 4 high and 5 deep, and lowering any one of the three limits to 3
        // must be enough on its own to stop it from forming.
        for (var limit : List.of(AquariumConfig.MAX_TANK_WIDTH, AquariumConfig.MAX_TANK_HEIGHT, AquariumConfig.MAX_TANK_DEPTH)) {
            int max = limit.get();
            limit.set(3);
            try {
                assertNull(AquariumMultiblockValidator.findValidAquarium(level, CONTROLLER));
            } finally {
                limit.set(max);
            }
        }
        // With all limits restored, the same tank is found again with its full bounds.
        assertEquals(new AquariumBounds(0, 0, 0, 4, 3, 4), AquariumMultiblockValidator.findValidAquarium(level, CONTROLLER));
    }

    @Test
    void aWrongShellBlockASolidInsideOrAControllerAwayFromTheInteriorDoNotForm() {
        Fixtures.formedTank(level);
        set(new BlockPos(0, 1, 2), Blocks.STONE);
        assertNull(AquariumMultiblockValidator.findValidAquarium(level, CONTROLLER));

        set(new BlockPos(0, 1, 2), ModBlocks.AQUARIUM_GLASS.get());
        set(new BlockPos(1, 2, 3), Blocks.STONE);
        assertNull(AquariumMultiblockValidator.findValidAquarium(level, CONTROLLER));

        set(new BlockPos(1, 2, 3), Blocks.WATER);
        assertEquals(MAX.getX(), AquariumMultiblockValidator.findValidAquarium(level, CONTROLLER).maxX());

        set(BlockPos.of(0), ModBlocks.AQUARIUM_CONTROLLER.get());
        assertNull(AquariumMultiblockValidator.findValidAquarium(level, BlockPos.of(0)));
    }

    @Test
    void removingTheControllerResetsTheShellAndDropsItsCardsAndCell() {
        var be = Fixtures.formedTank(level);
        be.getUpgradeInventory().setItem(0, new ItemStack(AEItems.SPEED_CARD));
        be.getCellInventory().setItem(0, new ItemStack(AEItems.ITEM_CELL_1K));
        set(CONTROLLER, Blocks.AIR);
        // Removing the controller drops two stacks, one for the speed card and one for the cell,
        // and the level records them in dropped.
        assertEquals(2, level.dropped.size());

        // The roof and glass blocks that were checked after forming go back to their unformed
        // states.
        assertEquals(CasingPart.UNFORMED, level.getBlockState(new BlockPos(2, 3, 2)).getValue(AquariumCasingBlock.PART));
        assertFalse(level.getBlockState(new BlockPos(0, 1, 2)).getValue(AquariumGlassBlock.FORMED));
        assertNull(level.getBlockEntity(CONTROLLER));
    }

    @Test
    void boundsMeasureTheInsideAndCapTheDrops() {
        var bounds = new AquariumBounds(0, 0, 0, 4, 3, 4);
        // Inner size is (4−0−1) × (3−0−1) × (4−0−1) = 3 × 2 × 3 = 18.
        assertEquals(18, bounds.innerVolume());
        // 18 × 0.5 = 9 stays under the cap of 100. 18 × 0.01 = 0.18 still gives 1, so a cycle
        // yields at least one drop. 18 × 1.0 = 18 is cut to the cap of 10.
        assertEquals(9, bounds.calculateDropsPerCycle(0.5, 100));
        assertEquals(1, bounds.calculateDropsPerCycle(0.01, 100));
        assertEquals(10, bounds.calculateDropsPerCycle(1.0, 10));
        // Saving the bounds to a tag and loading them back gives equal bounds.
        assertEquals(bounds, AquariumBounds.loadFromTag(bounds.saveToTag()));
    }
}
