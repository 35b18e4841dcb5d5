/*
 * Exercises the controller's AE2 side on a formed tank with a 4k item cell and a single 100% kelp
 * partition. The tests tick the world and read the cell's contents, used bytes and types, and the
 * energy drawn from the network. These show the 60-tick cycle, costs of 12 AE per drop times the
 * inner volume of 18, and how speed cards and void cards change the result. Config flags changed
 * here are put back in finally blocks.
 */
package de.calbetor.ae2aquarium.block;

import static de.calbetor.ae2aquarium.Fixtures.CONTROLLER;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.Actionable;
import appeng.api.networking.IGridNode;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKeyType;
import appeng.core.definitions.AEItems;
import appeng.items.storage.BasicStorageCell;

import de.calbetor.ae2aquarium.Fixtures;
import de.calbetor.ae2aquarium.config.AquariumConfig;
import de.calbetor.ae2aquarium.registry.ModItems;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The AE2 side: breeding into the cell, the ME network, automation, energy and cards. */
class AquariumControllerBlockEntityTest {
    private static final AEItemKey KELP = AEItemKey.of(Items.KELP);
    /**
     * JUnit creates a new instance for each test, so every test gets its own world and formed
     * tank.
     */
    private final Level level = Fixtures.level();
    private final AquariumControllerBlockEntity be = Fixtures.formedTank(level);

    /**
     * Runs after the field initializers, so the cell and partition go into the tank that was just
     * formed.
     */
    @BeforeEach
    void cellAndKelp() {
        be.getCellInventory().setItem(0, new ItemStack(AEItems.ITEM_CELL_4K));
        Fixtures.partitions(be, Items.KELP, 100, false);
    }

    private long kelp() {
        return be.getInternalStorageCell().getAvailableStacks().get(KELP);
    }

    /** The AE the network lost over these ticks (a cycle is 60 ticks without speed cards). */
    private double energyUsed(IGridNode network, int ticks) {
        // Difference in stored AE before and after the ticks. It is zero when no cycle completes
        // within them.
        double before = network.getGrid().getEnergyService().getStoredPower();
        Fixtures.tick(level, ticks);
        return before - network.getGrid().getEnergyService().getStoredPower();
    }

    @Test
    void aPoweredTankBreedsEachCycleTakingEnergyPerDropRaisedBySpeedCards() {
        var network = Fixtures.power(level, 100_000);
        // formedTank already ticked once, so 58 more ticks leave the first 60-tick cycle one tick
        // short and nothing is drawn.
        assertEquals(0, energyUsed(network, 58));
        // The 60th tick completes the cycle: 18 interior blocks × 12 AE = 216 AE.
        assertEquals(18 * 12.0, energyUsed(network, 1));
        assertTrue(kelp() > 0);

        be.getUpgradeInventory().setItem(0, new ItemStack(AEItems.SPEED_CARD));
        be.getUpgradeInventory().setItem(1, new ItemStack(AEItems.SPEED_CARD));
        // With two cards, calculateTargetInterval(60, 2) gives 27.
        assertEquals(27, be.getTargetInterval());
        // One 27-tick cycle completes within these 30 ticks and costs 2.25 × 216 = 486 AE.
        assertEquals(18 * 12 * 2.25, energyUsed(network, 30), 1e-9);
    }

    @Test
    void speedCardsShortenTheIntervalDownToItsFloor() {
        // From no cards up to four: 60, 42, 27, 18, 12 ticks.
        assertEquals(List.of(60, 42, 27, 18, 12), IntStream.rangeClosed(0, 4).map(n -> AquariumControllerBlockEntity.calculateTargetInterval(60, n)).boxed().toList());
        // A base of 10 stops at 5, whether there are 3 cards or 9.
        assertEquals(5, AquariumControllerBlockEntity.calculateTargetInterval(10, 3));
        assertEquals(5, AquariumControllerBlockEntity.calculateTargetInterval(10, 9));
    }

    @Test
    void theNetworkAndTheItemHandlerTakeFromTheCellButPutNothingIn() {
        var network = Fixtures.power(level, 100_000);
        Fixtures.tick(level, 59);
        long kelp = kelp();
        var me = network.getGrid().getStorageService().getInventory();
        assertEquals(kelp, me.getAvailableStacks().get(KELP));
        // The network can extract the kelp but cannot insert any, because insert returns 0.
        assertEquals(1, me.extract(KELP, 1, Actionable.MODULATE, IActionSource.empty()));
        assertEquals(0, me.insert(KELP, 5, Actionable.MODULATE, IActionSource.empty()));

        var handler = level.getCapability(Capabilities.ItemHandler.BLOCK, CONTROLLER, null);
        // The item handler shows one slot for each stored type.
        assertEquals(be.getCellUsedTypes(), handler.getSlots());
        int slot = IntStream.range(0, handler.getSlots()).filter(i -> handler.getStackInSlot(i).is(Items.KELP)).findFirst().orElseThrow();
        // The simulated extraction reports 2 but leaves the count at kelp − 1, which is only the
        // network's earlier extraction.
        assertEquals(2, handler.extractItem(slot, 2, true).getCount());
        assertEquals(kelp - 1, kelp());
        assertEquals(2, handler.extractItem(slot, 2, false).getCount());
        // The insert is refused, so all 5 kelp come back as the remainder and the count ends at
        // kelp − 3.
        assertEquals(5, handler.insertItem(0, new ItemStack(Items.KELP, 5), false).getCount());
        assertEquals(kelp - 3, kelp());
    }

    @Test
    void withoutPowerOrATankNothingIsBredUnlessEnergyIsNotRequired() {
        // No power is attached, so 120 ticks breed nothing.
        Fixtures.tick(level, 120);
        assertEquals(0, be.getCellUsedBytes());
        AquariumConfig.REQUIRE_AE_ENERGY.set(false);
        // The config is static and shared, so finally restores it even when the assertion fails.
        try {
            Fixtures.tick(level, 60);
            assertTrue(kelp() > 0);
        } finally {
            AquariumConfig.REQUIRE_AE_ENERGY.set(true);
        }

        // A controller set alone in a fresh world has no casing or glass around it. Even with a
        // cell, a partition and power, it breeds nothing.
        Level empty = Fixtures.level();
        empty.setBlock(CONTROLLER, be.getBlockState(), 3);
        var lone = (AquariumControllerBlockEntity) empty.getBlockEntity(CONTROLLER);
        lone.getCellInventory().setItem(0, new ItemStack(AEItems.ITEM_CELL_1K));
        Fixtures.partitions(lone, Items.KELP, 100, false);
        Fixtures.power(empty, 100_000);
        Fixtures.tick(empty, 120);
        assertEquals(0, lone.getCellUsedBytes());
    }

    @Test
    void aPartitionStopsAtItsShareOfTheCellAndTheVoidCardVoidsTheOverflowForEnergy() {
        // A small item cell registered under a test id, so that a 50% share fills within a few
        // cycles.
        Item tinyCell = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("test", "tiny_cell"),
                new BasicStorageCell(new Item.Properties(), AEKeyType.items(), 16, 8, 63));
        be.getCellInventory().setItem(0, new ItemStack(tinyCell));
        Fixtures.partitions(be, Items.KELP, 50, false);
        var network = Fixtures.power(level, 100_000);
        Fixtures.tick(level, 599);
        // The cell ends up with a single type within the half share, and the next 600 ticks draw
        // no energy: a full share stops cycles.
        assertEquals(1, be.getCellUsedTypes());
        assertTrue(be.getCellUsedBytes() <= 9);
        assertEquals(0, energyUsed(network, 600));

        // With the void card in slot 4, drops beyond the share still cost energy in multiples of
        // 12 AE, while the cell's bytes stay the same.
        be.getUpgradeInventory().setItem(4, new ItemStack(AEItems.VOID_CARD));
        long bytes = be.getCellUsedBytes();
        double used = energyUsed(network, 600);
        assertTrue(used > 0 && used % 12 == 0);
        assertEquals(bytes, be.getCellUsedBytes());
    }

    @Test
    void theVoidSecondaryCardVoidsOnlyTheSecondaryDropsOfMarkedPartitions() {
        be.getUpgradeInventory().setItem(4, new ItemStack(ModItems.VOID_SECONDARY_CARD.get()));
        Fixtures.partitions(be, Items.KELP, 100, true);
        var network = Fixtures.power(level, 100_000);
        // 1 + 599 ticks are 10 cycles of 216 AE each. Voiding the secondary drops does not lower
        // the energy charged.
        assertEquals(10 * 216, energyUsed(network, 599));
        assertEquals(1, be.getCellUsedTypes());

        // Unmarked, the same kelp partition stores secondary drops, so more than one type appears.
        Fixtures.partitions(be, Items.KELP, 100, false);
        Fixtures.tick(level, 1200);
        assertTrue(be.getCellUsedTypes() > 1);
    }

    @Test
    void energyRunningOutStopsTheCycle() {
        var network = Fixtures.power(level, 100);
        // The cycle draws 96 AE, which is 8 × 12, the most whole drops that fit in the 100 AE
        // stored. The next 60 ticks draw nothing.
        assertEquals(96, energyUsed(network, 59));
        assertEquals(0, energyUsed(network, 60));
    }

    @Test
    void theCellSlotTakesItemCellsButNotOtherKeyTypesOrSisterModCells() {
        // The cell is registered under the sister mod's namespace; the slot rejects it even though
        // it is an item cell.
        Item sisterCell = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("ae2virtualmine", "item_cell"),
                new BasicStorageCell(new Item.Properties(), AEKeyType.items(), 1024, 8, 63));
        assertTrue(AquariumControllerBlockEntity.isValidStorageCell(new ItemStack(AEItems.ITEM_CELL_1K)));
        // A fluid cell, the sister mod's cell and a plain item are all refused; only the AE2 item
        // cell passes.
        assertFalse(AquariumControllerBlockEntity.isValidStorageCell(new ItemStack(AEItems.FLUID_CELL_1K)));
        assertFalse(AquariumControllerBlockEntity.isValidStorageCell(new ItemStack(sisterCell)));
        assertFalse(AquariumControllerBlockEntity.isValidStorageCell(new ItemStack(Items.KELP)));
    }
}
