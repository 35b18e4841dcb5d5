/*
 * Shows the controller's status and lets the player edit the partition list. The rows are drawn
 * from a snapshot, shown, copied from the menu each time the widgets are built. Every button
 * builds a complete new list from that snapshot, sends it in SetPartitionsPayload and rebuilds.
 * The rows change only once the menu reports a different list, which containerTick checks for each
 * tick. Buttons in init and text in renderLabels use the same ROWS_Y, a row height of 16 and the
 * same scroll, so each row's buttons line up with its icon and percent.
 */
package de.calbetor.ae2aquarium.client.gui;

import de.calbetor.ae2aquarium.menu.AquariumControllerMenu;
import de.calbetor.ae2aquarium.network.AquariumNetworking;
import de.calbetor.ae2aquarium.partition.AquariumPartition;
import de.calbetor.ae2aquarium.partition.AquariumPartitionList;
import de.calbetor.ae2aquarium.recipe.AquariumDropRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.UnaryOperator;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The controller screen: tank, network, cell and speed status, the partitions (three rows at a time) with
 * their percent, void-secondary and remove buttons, a specimen picker, and the menu's slots.
 *
 * <p>Every edit sends the whole list to the server; the rows show what the server kept.
 */
public class AquariumControllerScreen extends AbstractContainerScreen<AquariumControllerMenu> {
    /**
     * Top of the first partition row; rows follow every 16 pixels.
     */
    private static final int ROWS_Y = 78;
    private static final int ROWS = 3;
    private static final int PICKER_Y = 128;
    /**
     * Percent points moved by one '-' or '+' press.
     */
    private static final int STEP = 5;
    private static final int TEXT = 0x404040;

    /**
     * Read once when the screen is built; picked indexes into it.
     */
    private final List<Item> specimens;
    private int picked = 0;
    /**
     * Index of the first partition row on view.
     */
    private int scroll = 0;
    /**
     * The list the rows and buttons were last built from; edits start from this, not from the
     * menu.
     */
    private AquariumPartitionList shown = AquariumPartitionList.EMPTY;
    private boolean shownVoidCard = false;

    public AquariumControllerScreen(AquariumControllerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 260;
        this.imageHeight = 264;
        this.inventoryLabelX = 30;
        this.inventoryLabelY = 171;
        this.specimens = AquariumDropRegistry.getAllKnownSpecimens(playerInventory.player.level());
    }

    @Override
    protected void init() {
        super.init();
        shown = menu.getPartitions();
        shownVoidCard = menu.hasVoidSecondaryCard();
        List<AquariumPartition> rows = shown.partitions();
        // Keeps the offset valid after rows are removed; with 5 rows it is held to 0..2, and with
        // 3 or fewer to 0.
        scroll = Math.clamp(scroll, 0, Math.max(0, rows.size() - ROWS));
        // Share not yet given to any partition, captured here for the '+' and Add buttons until
        // the next rebuild.
        int left = 100 - shown.getTotalPercent();

        // Each lambda captures its own index, which stays valid because every press rebuilds the
        // widgets.
        for (int row = 0; row < ROWS && scroll + row < rows.size(); row++) {
            int index = scroll + row;
            int y = ROWS_Y + row * 16;
            // Lowers by 5 but never below 1, so 3% becomes 1% and 1% stays 1%.
            button("-", 146, y, () -> edit(index, p -> withPercent(p, Math.max(1, p.percent() - STEP))));
            // Raises by at most what is left. With 97% in use, a row at 20% goes to 23%; with
            // nothing left it is sent unchanged.
            button("+", 160, y, () -> edit(index, p -> withPercent(p, p.percent() + Math.min(STEP, left))));
            if (shownVoidCard) {
                // Shown only with the void-secondary card; the capital 'V' marks a row where it is
                // on.
                button(rows.get(index).voidSecondary() ? "V" : "v", 174, y,
                        () -> edit(index, p -> new AquariumPartition(p.target(), p.percent(), !p.voidSecondary())));
            }
            // Returning null makes edit remove the row.
            button("x", 188, y, () -> edit(index, p -> null));
        }
        button("^", 206, ROWS_Y, () -> scrollBy(-1)).active = scroll > 0;
        // The down button is active only while rows lie below the three on view.
        button("v", 206, ROWS_Y + 32, () -> scrollBy(1)).active = scroll + ROWS < rows.size();
        // floorMod wraps around, so from index 0 the picker goes to the last specimen. It never
        // divides by zero, because both picker buttons are inactive when the list is empty.
        button("<", 8, PICKER_Y, () -> picked = Math.floorMod(picked - 1, specimens.size())).active = !specimens.isEmpty();
        button(">", 160, PICKER_Y, () -> picked = Math.floorMod(picked + 1, specimens.size())).active = !specimens.isEmpty();
        addRenderableWidget(Button.builder(Component.translatable("gui.ae2aquarium.add"), b -> addSpecimen())
                .bounds(leftPos + 176, topPos + PICKER_Y, 30, 14).build()).active = !specimens.isEmpty() && left > 0;
    }

    private Button button(String label, int x, int y, Runnable action) {
        // Coordinates are relative to the panel's top-left corner; every small button is 12x14.
        return addRenderableWidget(Button.builder(Component.literal(label), b -> action.run())
                .bounds(leftPos + x, topPos + y, 12, 14).build());
    }

    private static AquariumPartition withPercent(AquariumPartition partition, int percent) {
        return new AquariumPartition(partition.target(), percent, partition.voidSecondary());
    }

    /** Replaces one row (or removes it, when the change gives {@code null}) and sends the list. */
    private void edit(int index, UnaryOperator<AquariumPartition> change) {
        // A copy, so shown is left untouched until init reads the menu again.
        List<AquariumPartition> edited = new ArrayList<>(shown.partitions());
        AquariumPartition changed = change.apply(edited.get(index));
        if (changed == null) {
            edited.remove(index);
        } else {
            edited.set(index, changed);
        }
        send(edited);
    }

    /** A new partition takes the share that is left; nothing is added when none is left. */
    private void addSpecimen() {
        Item specimen = specimens.get(picked);
        int left = 100 - shown.getTotalPercent();
        // A specimen already present is not added twice. Targets are compared with ==, so an item
        // matches only its own registered instance.
        if (left > 0 && shown.partitions().stream().noneMatch(p -> p.target() == specimen)) {
            List<AquariumPartition> edited = new ArrayList<>(shown.partitions());
            // The new row takes all that is left; with 60% in use it gets 40%.
            edited.add(new AquariumPartition(specimen, left, false));
            send(edited);
        }
    }

    private void send(List<AquariumPartition> partitions) {
        PacketDistributor.sendToServer(new AquariumNetworking.SetPartitionsPayload(new AquariumPartitionList(partitions)));
        // Rebuilding runs init again, which reads the menu's list. Until the server's answer
        // reaches the menu, the old rows are still shown.
        rebuildWidgets();
    }

    private void scrollBy(int rows) {
        scroll += rows;
        rebuildWidgets();
    }

    @Override
    protected void containerTick() {
        // The server's answer and card changes arrive through the menu.
        if (!menu.getPartitions().equals(shown) || menu.hasVoidSecondaryCard() != shownVoidCard) {
            rebuildWidgets();
        }
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // A dark one-pixel border, filled light inside, then a darker panel behind the three
        // partition rows.
        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFF555555);
        guiGraphics.fill(leftPos + 1, topPos + 1, leftPos + imageWidth - 1, topPos + imageHeight - 1, 0xFFC6C6C6);
        guiGraphics.fill(leftPos + 6, topPos + ROWS_Y - 2, leftPos + 202, topPos + ROWS_Y + ROWS * 16, 0xFFB0B0B0);
        for (Slot slot : menu.slots) {
            // Each slot gets an 18x18 dark frame around a 16x16 grey square, matching an item
            // icon's size.
            guiGraphics.fill(leftPos + slot.x - 1, topPos + slot.y - 1, leftPos + slot.x + 17, topPos + slot.y + 17, 0xFF373737);
            guiGraphics.fill(leftPos + slot.x, topPos + slot.y, leftPos + slot.x + 16, topPos + slot.y + 16, 0xFF8B8B8B);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderLabels(guiGraphics, mouseX, mouseY);
        var be = menu.getBlockEntity();
        // Text coordinates here are relative to the panel, so they line up with the offsets used
        // for the buttons in init.
        var bounds = menu.getFormedBounds();
        text(guiGraphics, 8, 18, menu.isFormed() && bounds != null
                ? Component.translatable("gui.ae2aquarium.tank.formed", bounds.width(), bounds.height(), bounds.depth())
                : Component.translatable("gui.ae2aquarium.tank.unformed"));
        text(guiGraphics, 8, 28, Component.translatable(menu.isNetworkOnline() ? "gui.ae2aquarium.network.online" : "gui.ae2aquarium.network.offline"));
        // Usage is shown only with both a cell and the block entity; otherwise only the no-cell
        // line is drawn.
        if (menu.hasStorageCell() && be != null) {
            text(guiGraphics, 8, 38, Component.translatable("gui.ae2aquarium.cell.name", menu.getStorageCellStack().getHoverName()));
            text(guiGraphics, 8, 48, Component.translatable("gui.ae2aquarium.cell.usage", be.getCellUsedBytes(), be.getCellTotalBytes(),
                    be.getCellUsedTypes(), be.getCellTotalTypes(),
                    Component.translatable("gui.ae2aquarium.cell_state." + be.getCellState().name().toLowerCase(Locale.ROOT))));
        } else {
            text(guiGraphics, 8, 38, Component.translatable("gui.ae2aquarium.cell.none"));
        }
        if (be != null) {
            text(guiGraphics, 8, 58, Component.translatable("gui.ae2aquarium.speed", be.getInstalledSpeedCards(),
                    String.format(Locale.ROOT, "%.2f", be.getTargetInterval() / 20.0), be.getDropsPerCycle()));
        }
        text(guiGraphics, 230, 26, Component.translatable("gui.ae2aquarium.cell"));
        text(guiGraphics, 8, ROWS_Y - 11, Component.translatable("gui.ae2aquarium.partitions", shown.getTotalPercent()));
        List<AquariumPartition> rows = shown.partitions();
        // Same loop bounds as in init, so only rows that have buttons get an icon and percent.
        for (int row = 0; row < ROWS && scroll + row < rows.size(); row++) {
            AquariumPartition partition = rows.get(scroll + row);
            specimen(guiGraphics, partition.target(), 8, ROWS_Y + row * 16, 86);
            guiGraphics.drawString(font, partition.percent() + "%", 120, ROWS_Y + row * 16 + 4, TEXT, false);
        }
        if (rows.isEmpty()) {
            text(guiGraphics, 10, ROWS_Y + 4, Component.translatable("gui.ae2aquarium.partitions.empty"));
        }
        if (!specimens.isEmpty()) {
            // Skipped when there are no specimens, since picked would have nothing to index.
            specimen(guiGraphics, specimens.get(picked), 22, PICKER_Y - 1, 116);
        }
        text(guiGraphics, 12, 145, Component.translatable("gui.ae2aquarium.upgrades"));
    }

    private void text(GuiGraphics guiGraphics, int x, int y, Component text) {
        guiGraphics.drawString(font, text, x, y, TEXT, false);
    }

    /** The specimen's icon and its name, cut to the room there is. */
    private void specimen(GuiGraphics guiGraphics, Item item, int x, int y, int nameWidth) {
        ItemStack stack = new ItemStack(item);
        guiGraphics.renderItem(stack, x, y);
        // The name is cut to the given pixel width and drawn 18 pixels right of the 16-pixel icon.
        guiGraphics.drawString(font, font.plainSubstrByWidth(stack.getHoverName().getString(), nameWidth), x + 18, y + 4, TEXT, false);
    }
}
