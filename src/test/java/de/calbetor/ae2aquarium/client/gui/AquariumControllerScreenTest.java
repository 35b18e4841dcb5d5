/*
 * Drives the aquarium controller's menu and screen the way a player would and checks the results
 * on the controller block entity. JUnit makes a new instance for each test method, so each test
 * gets its own level and already formed tank from the field initialisers. Fixtures.openController
 * opens that controller, and the screen is read back from Minecraft.getInstance().screen. Buttons
 * are pressed by label through AquariumExample.click, and shift-clicks call quickMoveStack with
 * menu slot indices.
 */
package de.calbetor.ae2aquarium.client.gui;

import static de.calbetor.ae2aquarium.example.AquariumExample.click;
import static org.junit.jupiter.api.Assertions.*;

import appeng.core.definitions.AEItems;

import de.calbetor.ae2aquarium.Fixtures;
import de.calbetor.ae2aquarium.block.AquariumControllerBlockEntity;
import de.calbetor.ae2aquarium.partition.AquariumPartition;
import de.calbetor.ae2aquarium.recipe.AquariumDropRegistry;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class AquariumControllerScreenTest {
    private final Level level = Fixtures.level();
    private final AquariumControllerBlockEntity be = Fixtures.formedTank(level);

    @Test
    void rightClickOpensTheScreenWhoseButtonsEditThePartitions() {
        var player = Fixtures.openController(level);
        var screen = (AquariumControllerScreen) Minecraft.getInstance().screen;
        assertSame(player.containerMenu.getType(), screen.getMenu().getType());
        // Add is expected to use the first specimen the registry knows for this level, at the full
        // 100 percent and with the flag false.
        var first = AquariumDropRegistry.getAllKnownSpecimens(level).get(0);

        click(screen, "Add");
        assertEquals(List.of(new AquariumPartition(first, 100, false)), be.getPartitions().partitions());
        // Each press of - or + moves the single partition by 5 percent: 100 → 95 → 100.
        click(screen, "-");
        assertEquals(95, be.getPartitions().getTotalPercent());
        click(screen, "+");
        assertEquals(100, be.getPartitions().getTotalPercent());
        // x removes the only partition, which leaves the list empty.
        click(screen, "x");
        assertTrue(be.getPartitions().isEmpty());
    }

    @Test
    void shiftClickRoutesCellsAndCardsToTheirSlotsAndPlainItemsBetweenInventoryAndHotbar() {
        var player = Fixtures.openController(level);
        var inventory = player.getInventory();
        var menu = player.containerMenu;
        // Player inventory slots 9–12 are the first row of the main inventory, and in this menu
        // they are indices 6–9, which is the range the loop below shift-clicks.
        inventory.setItem(9, new ItemStack(AEItems.ITEM_CELL_1K));
        inventory.setItem(10, new ItemStack(AEItems.SPEED_CARD));
        inventory.setItem(11, new ItemStack(AEItems.VOID_CARD));
        inventory.setItem(12, new ItemStack(Items.KELP, 5));
        for (int index = 6; index <= 9; index++) {
            menu.quickMoveStack(player, index);
        }
        assertTrue(be.getCellInventory().getItem(0).is(AEItems.ITEM_CELL_1K.asItem()));
        assertTrue(be.getUpgradeInventory().getItem(0).is(AEItems.SPEED_CARD.asItem()));
        // The void card lands in upgrade slot 4, not in the next free slot 1.
        assertTrue(be.getUpgradeInventory().getItem(4).is(AEItems.VOID_CARD.asItem()));
        // Kelp is neither a cell nor a card, so it moves from the main inventory into hotbar slot
        // 0.
        assertEquals(5, inventory.getItem(0).getCount());
        // Index 33 is 6 + 27, the first hotbar slot after the 27 main-inventory slots, and
        // shift-clicking it sends the kelp back to inventory slot 9.
        menu.quickMoveStack(player, 33);
        assertTrue(inventory.getItem(0).isEmpty() && inventory.getItem(9).is(Items.KELP));

        // The speed card already sits in slot 0, so filling slots 1–3 gives four installed speed
        // cards.
        for (int slot = 1; slot < 4; slot++) {
            be.getUpgradeInventory().setItem(slot, new ItemStack(AEItems.SPEED_CARD));
        }
        inventory.setItem(13, new ItemStack(AEItems.SPEED_CARD));
        // Inventory slot 13 is menu index 10. A fifth speed card is refused, so quickMoveStack
        // returns empty and the card stays in slot 13.
        assertTrue(menu.quickMoveStack(player, 10).isEmpty());
        assertTrue(inventory.getItem(13).is(AEItems.SPEED_CARD.asItem()));
    }
}
