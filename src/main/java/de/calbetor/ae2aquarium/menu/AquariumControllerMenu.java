/*
 * Container menu for the aquarium controller, built on both sides. The client constructor reads
 * the block position from the open-menu buffer, finds the local controller, and lets it consume
 * the remaining sync data. It then delegates to the main constructor, which the server calls
 * directly with the block entity and a real level access. The main constructor lays out 42 slots:
 * 5 upgrade slots, 1 cell slot, 27 inventory slots and 9 hotbar slots. quickMoveStack depends on
 * exactly these indices. The getters fall back to neutral values when no controller was found, and
 * applyPartitions filters a client-sent partition list on the server before storing it on the
 * controller.
 */
package de.calbetor.ae2aquarium.menu;

import appeng.core.definitions.AEItems;

import de.calbetor.ae2aquarium.block.AquariumControllerBlockEntity;
import de.calbetor.ae2aquarium.config.AquariumConfig;
import de.calbetor.ae2aquarium.multiblock.AquariumBounds;
import de.calbetor.ae2aquarium.partition.AquariumPartition;
import de.calbetor.ae2aquarium.partition.AquariumPartitionList;
import de.calbetor.ae2aquarium.recipe.AquariumDropRegistry;
import de.calbetor.ae2aquarium.registry.ModBlocks;
import de.calbetor.ae2aquarium.registry.ModMenus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

public class AquariumControllerMenu extends AbstractContainerMenu {
    /**
     * Null only when the client finds no controller at the received position; every getter below
     * checks for it.
     */
    @Nullable
    private final AquariumControllerBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    /**
     * Taken from the block entity when one exists; otherwise fresh containers of the same sizes (5
     * and 1) keep every slot index valid.
     */
    public final Container upgradeContainer;
    public final Container cellContainer;

    // Partitions returned when no block entity is present
    private AquariumPartitionList initialPartitions = AquariumPartitionList.EMPTY;

    // Client-side menu constructor
    public AquariumControllerMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        // With ContainerLevelAccess.NULL, the vanilla stillValid check falls back to true, so the
        // client never closes the menu on its own.
        this(containerId, playerInventory, resolveClientBlockEntity(playerInventory, extraData), ContainerLevelAccess.NULL);
    }

    @Nullable
    private static AquariumControllerBlockEntity resolveClientBlockEntity(Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        // The position must be read first, in the order it was written. The sync data after it is
        // read only when a controller is found at that position.
        BlockPos pos = extraData.readBlockPos();
        if (playerInventory.player.level() != null) {
            BlockEntity be = playerInventory.player.level().getBlockEntity(pos);
            if (be instanceof AquariumControllerBlockEntity controller) {
                // This runs before the main constructor, so the partitions it copies already
                // reflect the synced state.
                controller.readSyncState(extraData);
                return controller;
            }
        }
        return null;
    }

    public AquariumControllerMenu(int containerId, Inventory playerInventory, @Nullable AquariumControllerBlockEntity blockEntity, ContainerLevelAccess access) {
        super(ModMenus.AQUARIUM_CONTROLLER_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        this.access = access;

        // The fallback sizes match the highest indices used below: upgrade slot 4 and cell slot 0.
        this.upgradeContainer = blockEntity != null ? blockEntity.getUpgradeInventory() : new SimpleContainer(5);
        this.cellContainer = blockEntity != null ? blockEntity.getCellInventory() : new SimpleContainer(1);

        if (blockEntity != null) {
            this.initialPartitions = blockEntity.getPartitions();
        }

        // Add custom slots for upgrades (y = 155)
        for (int i = 0; i < 4; i++) {
            // Menu slots 0 to 3 sit at x = 12, 30, 48 and 66, y = 155. Each accepts one AE speed
            // card, which matches the limit of 4 speed cards registered in commonSetup.
            this.addSlot(new Slot(this.upgradeContainer, i, 12 + i * 18, 155) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return stack.is(AEItems.SPEED_CARD.asItem());
                }

                @Override
                public int getMaxStackSize() {
                    return 1;
                }
            });
        }
        // Menu slot 4 holds exactly one card of either void type.
        this.addSlot(new Slot(this.upgradeContainer, 4, 88, 155) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return AquariumControllerBlockEntity.isVoidSecondaryCard(stack) || stack.is(AEItems.VOID_CARD.asItem());
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });

        // Storage cell slot (x = 234, y = 36)
        this.addSlot(new Slot(this.cellContainer, 0, 234, 36) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Menu slot 5 accepts only stacks that the controller reports as valid storage
                // cells.
                return AquariumControllerBlockEntity.isValidStorageCell(stack);
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });

        // Player Inventory slots (3 rows x 9 columns, starting at y = 181)
        int invStartX = 30;
        int invStartY = 181;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The offset of 9 skips the hotbar indices 0 to 8. For example, row 1, column 2
                // maps to inventory index 20, drawn at (66, 199), and becomes menu slot 20 - 3 =
                // 17.
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, invStartX + col * 18, invStartY + row * 18));
            }
        }

        // Hotbar slots (y = 181 + 3*18 + 4 = 239)
        int hotbarY = 239;
        for (int col = 0; col < 9; col++) {
            // Inventory indices 0 to 8 become menu slots 33 to 41, drawn 4 pixels below the last
            // inventory row.
            this.addSlot(new Slot(playerInventory, col, invStartX + col * 18, hotbarY));
        }
    }

    @Nullable
    public AquariumControllerBlockEntity getBlockEntity() {
        return blockEntity;
    }

    /**
     * Prefers the live partitions of the block entity and otherwise returns the empty default.
     */
    public AquariumPartitionList getPartitions() {
        return blockEntity != null ? blockEntity.getPartitions() : initialPartitions;
    }

    @Nullable
    public AquariumBounds getFormedBounds() {
        return blockEntity != null ? blockEntity.getFormedBounds() : null;
    }

    public boolean isFormed() {
        return blockEntity != null && blockEntity.isFormed();
    }

    public boolean isNetworkOnline() {
        return blockEntity != null && blockEntity.isNetworkOnline();
    }

    /**
     * Uses the validity test, not just an emptiness test, so a non-cell item in the slot counts as
     * no cell.
     */
    public boolean hasStorageCell() {
        ItemStack stack = cellContainer.getItem(0);
        return AquariumControllerBlockEntity.isValidStorageCell(stack);
    }

    public ItemStack getStorageCellStack() {
        return cellContainer.getItem(0);
    }

    public boolean hasVoidSecondaryCard() {
        ItemStack stack = upgradeContainer.getItem(4);
        return AquariumControllerBlockEntity.isVoidSecondaryCard(stack);
    }

    /**
     * Acts only on the server with a controller present; on the client or without a block entity
     * it changes nothing.
     */
    public void applyPartitions(Player player, List<AquariumPartition> incoming) {
        if (blockEntity == null || player.level().isClientSide()) return;

        boolean enforceInventory = AquariumConfig.ENFORCE_INVENTORY_CHECK.get();
        Set<Item> ownedItems = new HashSet<>();

        // When enforcement is on, a target counts as owned if it is already configured or appears
        // in any slot the player inventory reports. This lets an existing partition keep its
        // target even after the player has given the item away.
        if (enforceInventory) {
            // 1. Items already in the active partitions count as owned
            for (AquariumPartition existing : blockEntity.getPartitions().partitions()) {
                ownedItems.add(existing.target());
            }
            // 2. Include items in the player's inventory
            Inventory inv = player.getInventory();
            for (int i = 0; i < inv.getContainerSize(); i++) {
                ItemStack s = inv.getItem(i);
                if (!s.isEmpty()) {
                    ownedItems.add(s.getItem());
                }
            }
        }

        List<AquariumPartition> validated = new ArrayList<>();
        for (AquariumPartition p : incoming) {
            // An entry is dropped silently when it is null, has no target, has a percent of 0 or
            // less, is not a valid specimen in this level, or is unowned while enforcement is on.
            // The surviving entries go through sanitize, and its result replaces the controller's
            // partitions.
            if (p != null && p.target() != null && p.percent() > 0) {
                // Verify they are valid specimen targets
                if (AquariumDropRegistry.isValidSpecimen(p.target(), player.level())) {
                    // Check ownership if restricted
                    if (!enforceInventory || ownedItems.contains(p.target())) {
                        validated.add(p);
                    }
                }
            }
        }

        AquariumPartitionList sanitized = AquariumPartitionList.sanitize(validated);
        blockEntity.setPartitions(sanitized);

        // Play interaction sound
        player.level().playSound(null, blockEntity.getBlockPos(), SoundEvents.BUBBLE_COLUMN_UPWARDS_AMBIENT, SoundSource.BLOCKS, 0.8f, 1.2f);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Returns a copy of the stack as it was before the move, or EMPTY when nothing could move.
        // EMPTY is what stops vanilla from repeating the shift-click.
        ItemStack quickMovedStack = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot != null && slot.hasItem()) {
            ItemStack rawStack = slot.getItem();
            quickMovedStack = rawStack.copy();

            // Upgrade slots: 0-4 (4 speed + 1 void card)
            // Cell slot: 5
            // Player Inv: 6-32
            // Hotbar: 33-41

            if (index < 6) {
                // From Upgrades/Cell to Player inventory
                if (!this.moveItemStackTo(rawStack, 6, 42, true)) {
                    return ItemStack.EMPTY;
                }
            } else {
                // From Player inventory to Upgrades or Cell
                if (AquariumControllerBlockEntity.isValidStorageCell(rawStack)) {
                    // Try storage cell slot (index 5)
                    if (!this.moveItemStackTo(rawStack, 5, 6, false)) {
                        return ItemStack.EMPTY;
                    }
                } else if (rawStack.is(AEItems.SPEED_CARD.asItem())) {
                    // Speed cards to slots indices 0-3
                    if (!this.moveItemStackTo(rawStack, 0, 4, false)) {
                        return ItemStack.EMPTY;
                    }
                } else if (AquariumControllerBlockEntity.isVoidSecondaryCard(rawStack) || rawStack.is(AEItems.VOID_CARD.asItem())) {
                    // Void cards to slot index 4
                    if (!this.moveItemStackTo(rawStack, 4, 5, false)) {
                        return ItemStack.EMPTY;
                    }
                } else {
                    // Transfer between player inv and hotbar
                    if (index < 33) {
                        if (!this.moveItemStackTo(rawStack, 33, 42, false)) {
                            return ItemStack.EMPTY;
                        }
                    } else {
                        if (!this.moveItemStackTo(rawStack, 6, 33, false)) {
                            return ItemStack.EMPTY;
                        }
                    }
                }
            }

            // A fully moved source slot is cleared through setByPlayer; a partly moved one only
            // marks its change.
            if (rawStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        return quickMovedStack;
    }

    @Override
    public boolean stillValid(Player player) {
        // On the server this checks that the controller block is still at the position and that
        // the player is within reach.
        return stillValid(this.access, player, ModBlocks.AQUARIUM_CONTROLLER.get());
    }
}
