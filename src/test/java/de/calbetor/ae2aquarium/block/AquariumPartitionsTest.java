/*
 * Covers how the controller's partitions are set and kept. A payload from the screen reaches the
 * player's open controller menu. The menu filters out targets that are not specimens, and those
 * the player lacks when the inventory check is on. sanitize keeps order, drops repeats and caps
 * the total at 100. Partitions, bounds, cards and cell contents must survive both a save and load
 * through tags and a write and read through a stream.
 */
package de.calbetor.ae2aquarium.block;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.stacks.AEItemKey;
import appeng.core.definitions.AEItems;

import de.calbetor.ae2aquarium.Fixtures;
import de.calbetor.ae2aquarium.config.AquariumConfig;
import de.calbetor.ae2aquarium.menu.AquariumControllerMenu;
import de.calbetor.ae2aquarium.network.AquariumNetworking.SetPartitionsPayload;
import de.calbetor.ae2aquarium.partition.AquariumPartition;
import de.calbetor.ae2aquarium.partition.AquariumPartitionList;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** The controller's partitions: the screen's payload, the menu's rules, sanitizing, saving and syncing. */
class AquariumPartitionsTest {
    private final Level level = Fixtures.level();
    private final AquariumControllerBlockEntity be = Fixtures.formedTank(level);

    private static AquariumPartition p(Item target, int percent) {
        return new AquariumPartition(target, percent, false);
    }

    @Test
    void thePayloadSetsThePartitionsOfTheOpenControllerMenu() {
        Player player = Fixtures.openController(level);
        var sent = new AquariumPartitionList(List.of(p(Items.TUBE_CORAL_BLOCK, 60), new AquariumPartition(Items.KELP, 40, true)));

        // The payload only changes the controller while the player has its menu open. After
        // containerMenu is cleared, the empty list is ignored.
        PacketDistributor.sendToServer(new SetPartitionsPayload(sent));
        assertEquals(sent, be.getPartitions());

        player.containerMenu = null;
        PacketDistributor.sendToServer(new SetPartitionsPayload(AquariumPartitionList.EMPTY));
        assertEquals(sent, be.getPartitions());
    }

    @Test
    void applyDropsNonSpecimensAndWithTheInventoryCheckWhatThePlayerLacks() {
        Player player = Fixtures.openController(level);
        var menu = (AquariumControllerMenu) player.containerMenu;
        // Stone is not a valid specimen and is dropped; kelp keeps its 50%.
        menu.applyPartitions(player, List.of(p(Items.STONE, 50), p(Items.KELP, 50)));
        assertEquals(List.of(p(Items.KELP, 50)), be.getPartitions().partitions());

        // With the check on, sponge is dropped because the player does not hold one, while the sea
        // pickle in the inventory is kept.
        AquariumConfig.ENFORCE_INVENTORY_CHECK.set(true);
        try {
            player.getInventory().add(new ItemStack(Items.SEA_PICKLE));
            menu.applyPartitions(player, List.of(p(Items.KELP, 30), p(Items.SEA_PICKLE, 30), p(Items.SPONGE, 30)));
            assertEquals(List.of(p(Items.KELP, 30), p(Items.SEA_PICKLE, 30)), be.getPartitions().partitions());
        } finally {
            AquariumConfig.ENFORCE_INVENTORY_CHECK.set(false);
        }
    }

    @Test
    void sanitizeKeepsOrderDropsRepeatsAndCutsToAHundred() {
        // Kelp is capped at 100, which leaves 0 for sponge, so sponge is dropped.
        var sanitized = AquariumPartitionList.sanitize(List.of(p(Items.KELP, 150), p(Items.SPONGE, 10)));
        assertEquals(List.of(p(Items.KELP, 100)), sanitized.partitions());

        // Trace: sponge 30 leaves 70, kelp 50 leaves 20, the repeated sponge is skipped without
        // using any share, and the sea pickle is cut from 40 to 20.
        sanitized = AquariumPartitionList.sanitize(List.of(p(Items.SPONGE, 30), p(Items.KELP, 50), p(Items.SPONGE, 10), p(Items.SEA_PICKLE, 40)));
        assertEquals(List.of(p(Items.SPONGE, 30), p(Items.KELP, 50), p(Items.SEA_PICKLE, 20)), sanitized.partitions());
        assertEquals(100, sanitized.getTotalPercent());

        // A 0% entry is dropped, so the result is the empty list.
        assertTrue(AquariumPartitionList.sanitize(List.of(p(Items.KELP, 0))).isEmpty());
    }

    @Test
    void savingAndStreamingKeepTheControllersState() {
        be.getUpgradeInventory().setItem(0, new ItemStack(AEItems.SPEED_CARD));
        be.getCellInventory().setItem(0, new ItemStack(AEItems.ITEM_CELL_1K));
        be.setPartitions(new AquariumPartitionList(List.of(new AquariumPartition(Items.KELP, 40, true))));
        Fixtures.power(level, 10_000);
        Fixtures.tick(level, 200);

        CompoundTag saved = new CompoundTag();
        // Round trip through tags into a fresh block entity: bounds, partitions, one speed card
        // and the kelp count must match, and the cell must hold bytes.
        be.saveAdditional(saved, level.registryAccess());
        var loaded = new AquariumControllerBlockEntity(Fixtures.CONTROLLER, be.getBlockState());
        loaded.loadTag(saved, level.registryAccess());
        assertEquals(be.getFormedBounds(), loaded.getFormedBounds());
        assertEquals(be.getPartitions(), loaded.getPartitions());
        assertEquals(1, loaded.getInstalledSpeedCards());
        assertEquals(be.getInternalStorageCell().getAvailableStacks().get(AEItemKey.of(Items.KELP)),
                loaded.getInternalStorageCell().getAvailableStacks().get(AEItemKey.of(Items.KELP)));
        assertTrue(loaded.getCellUsedBytes() > 0);

        var buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), level.registryAccess());
        // Round trip through the network buffer; the fresh entity's read is expected to return
        // true, and bounds, partitions and used bytes must match.
        be.writeToStream(buffer);
        var synced = new AquariumControllerBlockEntity(Fixtures.CONTROLLER, be.getBlockState());
        assertTrue(synced.readFromStream(buffer));
        assertEquals(be.getFormedBounds(), synced.getFormedBounds());
        assertEquals(be.getPartitions(), synced.getPartitions());
        assertEquals(be.getCellUsedBytes(), synced.getCellUsedBytes());
    }
}
