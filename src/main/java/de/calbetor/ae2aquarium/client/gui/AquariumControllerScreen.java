package de.calbetor.ae2aquarium.client.gui;

import de.calbetor.ae2aquarium.block.AquariumControllerBlockEntity;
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
 * The controller screen: tank, network, cell and speed status, the partition editor with its specimen
 * picker, and the upgrade, cell and player inventory slots of the menu.
 *
 * <p>Every edit sends the whole partition list to the server; the rows always show what the server
 * kept ({@link AquariumControllerMenu#getPartitions()}).
 */
public class AquariumControllerScreen extends AbstractContainerScreen<AquariumControllerMenu> {
    private static final int ROWS_Y = 78;
    private static final int ROW_HEIGHT = 16;
    private static final int VISIBLE_ROWS = 3;
    private static final int PICKER_Y = 128;
    private static final int PERCENT_STEP = 5;
    private static final int TEXT_COLOR = 0x404040;

    private final List<Item> specimens;
    private int pickerIndex = 0;
    private int scrollOffset = 0;
    private AquariumPartitionList shownPartitions = AquariumPartitionList.EMPTY;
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
        shownPartitions = menu.getPartitions();
        shownVoidCard = menu.hasVoidSecondaryCard();
        List<AquariumPartition> rows = shownPartitions.partitions();
        scrollOffset = Math.clamp(scrollOffset, 0, Math.max(0, rows.size() - VISIBLE_ROWS));

        for (int row = 0; row < VISIBLE_ROWS && scrollOffset + row < rows.size(); row++) {
            int index = scrollOffset + row;
            int y = topPos + ROWS_Y + row * ROW_HEIGHT;
            addButton("-", 146, y, 12, () -> edit(index, p -> withPercent(p, Math.max(1, p.percent() - PERCENT_STEP))));
            addButton("+", 160, y, 12, () -> edit(index, p -> withPercent(p, p.percent()
                    + Math.min(PERCENT_STEP, 100 - shownPartitions.getTotalPercent()))));
            if (shownVoidCard) {
                addButton(rows.get(index).voidSecondary() ? "V" : "v", 174, y, 12,
                        () -> edit(index, p -> new AquariumPartition(p.target(), p.percent(), !p.voidSecondary())));
            }
            addButton("x", 188, y, 12, () -> edit(index, p -> null));
        }
        addButton("^", 206, topPos + ROWS_Y, 12, () -> scroll(-1)).active = scrollOffset > 0;
        addButton("v", 206, topPos + ROWS_Y + (VISIBLE_ROWS - 1) * ROW_HEIGHT, 12, () -> scroll(1)).active =
                scrollOffset + VISIBLE_ROWS < rows.size();

        addButton("<", 8, topPos + PICKER_Y, 12, () -> pick(-1)).active = !specimens.isEmpty();
        addButton(">", 160, topPos + PICKER_Y, 12, () -> pick(1)).active = !specimens.isEmpty();
        addRenderableWidget(Button.builder(Component.translatable("gui.ae2aquarium.add"), button -> addSpecimen())
                .bounds(leftPos + 176, topPos + PICKER_Y, 30, 14)
                .build()).active = !specimens.isEmpty() && shownPartitions.getTotalPercent() < 100;
    }

    private Button addButton(String label, int x, int y, int width, Runnable action) {
        return addRenderableWidget(Button.builder(Component.literal(label), button -> action.run())
                .bounds(leftPos + x, y, width, 14)
                .build());
    }

    private static AquariumPartition withPercent(AquariumPartition partition, int percent) {
        return new AquariumPartition(partition.target(), percent, partition.voidSecondary());
    }

    /** Replaces (or with {@code null} removes) one row and sends the list. */
    private void edit(int index, UnaryOperator<AquariumPartition> change) {
        List<AquariumPartition> edited = new ArrayList<>(shownPartitions.partitions());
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
        int left = 100 - shownPartitions.getTotalPercent();
        Item specimen = specimens.get(pickerIndex);
        if (left <= 0 || shownPartitions.partitions().stream().anyMatch(p -> p.target() == specimen)) {
            return;
        }
        List<AquariumPartition> edited = new ArrayList<>(shownPartitions.partitions());
        edited.add(new AquariumPartition(specimen, left, false));
        send(edited);
    }

    private void send(List<AquariumPartition> partitions) {
        PacketDistributor.sendToServer(new AquariumNetworking.SetPartitionsPayload(new AquariumPartitionList(partitions)));
        rebuildWidgets();
    }

    private void scroll(int delta) {
        scrollOffset += delta;
        rebuildWidgets();
    }

    private void pick(int delta) {
        pickerIndex = Math.floorMod(pickerIndex + delta, specimens.size());
    }

    @Override
    protected void containerTick() {
        // The server answers edits and card changes through the menu: show what it kept.
        if (!menu.getPartitions().equals(shownPartitions) || menu.hasVoidSecondaryCard() != shownVoidCard) {
            rebuildWidgets();
        }
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFF555555);
        guiGraphics.fill(leftPos + 1, topPos + 1, leftPos + imageWidth - 1, topPos + imageHeight - 1, 0xFFC6C6C6);
        guiGraphics.fill(leftPos + 6, topPos + ROWS_Y - 2, leftPos + 202, topPos + ROWS_Y + VISIBLE_ROWS * ROW_HEIGHT,
                0xFFB0B0B0);
        for (Slot slot : menu.slots) {
            guiGraphics.fill(leftPos + slot.x - 1, topPos + slot.y - 1, leftPos + slot.x + 17, topPos + slot.y + 17, 0xFF373737);
            guiGraphics.fill(leftPos + slot.x, topPos + slot.y, leftPos + slot.x + 16, topPos + slot.y + 16, 0xFF8B8B8B);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderLabels(guiGraphics, mouseX, mouseY);
        AquariumControllerBlockEntity be = menu.getBlockEntity();
        var bounds = menu.getFormedBounds();

        line(guiGraphics, 18, menu.isFormed() && bounds != null
                ? Component.translatable("gui.ae2aquarium.tank.formed", bounds.width(), bounds.height(), bounds.depth())
                : Component.translatable("gui.ae2aquarium.tank.unformed"));
        line(guiGraphics, 28, Component.translatable(menu.isNetworkOnline()
                ? "gui.ae2aquarium.network.online" : "gui.ae2aquarium.network.offline"));
        if (menu.hasStorageCell() && be != null) {
            line(guiGraphics, 38, Component.translatable("gui.ae2aquarium.cell.name", menu.getStorageCellStack().getHoverName()));
            line(guiGraphics, 48, Component.translatable("gui.ae2aquarium.cell.usage", be.getCellUsedBytes(), be.getCellTotalBytes(),
                    be.getCellUsedTypes(), be.getCellTotalTypes(),
                    Component.translatable("gui.ae2aquarium.cell_state." + be.getCellState().name().toLowerCase(Locale.ROOT))));
        } else {
            line(guiGraphics, 38, Component.translatable("gui.ae2aquarium.cell.none"));
        }
        if (be != null) {
            line(guiGraphics, 58, Component.translatable("gui.ae2aquarium.speed", be.getInstalledSpeedCards(),
                    String.format(Locale.ROOT, "%.2f", be.getTargetInterval() / 20.0), be.getDropsPerCycle()));
        }
        guiGraphics.drawString(font, Component.translatable("gui.ae2aquarium.cell"), 230, 26, TEXT_COLOR, false);

        line(guiGraphics, ROWS_Y - 11, Component.translatable("gui.ae2aquarium.partitions", shownPartitions.getTotalPercent()));
        List<AquariumPartition> rows = shownPartitions.partitions();
        for (int row = 0; row < VISIBLE_ROWS && scrollOffset + row < rows.size(); row++) {
            AquariumPartition partition = rows.get(scrollOffset + row);
            int y = ROWS_Y + row * ROW_HEIGHT;
            specimen(guiGraphics, partition.target(), 8, y, 86);
            guiGraphics.drawString(font, partition.percent() + "%", 120, y + 4, TEXT_COLOR, false);
        }
        if (rows.isEmpty()) {
            guiGraphics.drawString(font, Component.translatable("gui.ae2aquarium.partitions.empty"), 10, ROWS_Y + 4, TEXT_COLOR, false);
        }
        if (!specimens.isEmpty()) {
            specimen(guiGraphics, specimens.get(pickerIndex), 22, PICKER_Y - 1, 116);
        }
        guiGraphics.drawString(font, Component.translatable("gui.ae2aquarium.upgrades"), 12, 145, TEXT_COLOR, false);
    }

    private void line(GuiGraphics guiGraphics, int y, Component text) {
        guiGraphics.drawString(font, text, 8, y, TEXT_COLOR, false);
    }

    /** The specimen's icon and its name, cut to the room there is. */
    private void specimen(GuiGraphics guiGraphics, Item item, int x, int y, int nameWidth) {
        ItemStack stack = new ItemStack(item);
        guiGraphics.renderItem(stack, x, y);
        guiGraphics.drawString(font, font.plainSubstrByWidth(stack.getHoverName().getString(), nameWidth), x + 18, y + 4,
                TEXT_COLOR, false);
    }
}
