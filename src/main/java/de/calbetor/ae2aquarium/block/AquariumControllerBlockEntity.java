/*
 * Runs an AE2-networked controller that detects an aquarium multiblock around itself, switches the
 * shell blocks into their formed states, and fills the item storage cell in its own slot with
 * generated drops. serverTick drives everything: it validates the structure on request or every 20
 * ticks, then every 5 ticks adds progress toward an interval that speed cards shorten. Each time
 * that interval completes, processGenerationCycle picks partitions by percent, rolls drops from
 * AquariumDropRegistry, pays AE power and inserts into the cell. The grid sees the cell as
 * extract-only mounted storage, and neighbours see it through an extract-only item handler. Formed
 * bounds, online state and cell telemetry reach the client through writeSyncState and
 * readSyncState, which must stay in matching order.
 */
package de.calbetor.ae2aquarium.block;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.GridFlags;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionHost;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.IStorageMounts;
import appeng.api.storage.IStorageProvider;
import appeng.api.storage.MEStorage;
import appeng.api.storage.StorageCells;
import appeng.api.storage.cells.CellState;
import appeng.api.storage.cells.IBasicCellItem;
import appeng.api.storage.cells.ISaveProvider;
import appeng.api.storage.cells.StorageCell;
import appeng.blockentity.grid.AENetworkedBlockEntity;
import appeng.core.definitions.AEItems;
import appeng.me.cells.BasicCellInventory;

import de.calbetor.ae2aquarium.config.AquariumConfig;
import de.calbetor.ae2aquarium.menu.AquariumControllerMenu;
import de.calbetor.ae2aquarium.multiblock.AquariumBounds;
import de.calbetor.ae2aquarium.multiblock.AquariumMultiblockValidator;
import de.calbetor.ae2aquarium.partition.AquariumPartition;
import de.calbetor.ae2aquarium.partition.AquariumPartitionList;
import de.calbetor.ae2aquarium.recipe.AquariumDropEntry;
import de.calbetor.ae2aquarium.recipe.AquariumDropRegistry;
import de.calbetor.ae2aquarium.registry.ModBlockEntities;
import de.calbetor.ae2aquarium.registry.ModItems;

import it.unimi.dsi.fastutil.objects.Object2LongMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Acts as the save provider for its own cell: StorageCells.getCellInventory receives this, and any
 * cell changes then come back through saveChanges.
 */
public class AquariumControllerBlockEntity extends AENetworkedBlockEntity implements IActionHost, MenuProvider, IStorageProvider, ISaveProvider {
    /**
     * Used in two places: cells whose item comes from these namespaces are rejected, and an item
     * named void_secondary_card from any of them counts as a void secondary card.
     */
    private static final List<String> SISTER_MOD_NAMESPACES = List.of(
        "ae2virtualgarden", "ae2virtualmine", "ae2virtualbattle", "ae2virtualwell");

    /**
     * Null means unformed. On the server validateStructureNow sets it, and on the client
     * readSyncState overwrites it.
     */
    @Nullable
    private AquariumBounds formedBounds = null;
    /**
     * Never null, because setPartitions and loadTag substitute EMPTY.
     */
    private AquariumPartitionList partitions = AquariumPartitionList.EMPTY;

    /**
     * On the server validateStructureNow stores the last computed online state here, so a change
     * can be detected and synced. On the client readSyncState sets it.
     */
    private boolean clientOnline = false;
    /**
     * The four telemetry fields are rebuilt by refreshCellTelemetry on the server and replaced by
     * synced values on the client. Getters return whichever side's copy applies.
     */
    private long clientCellUsedBytes = 0L;
    private long clientCellTotalBytes = 0L;
    private int clientCellUsedTypes = 0;
    private int clientCellTotalTypes = 0;

    /**
     * Starts true, so the first server tick validates the structure before any generation happens.
     */
    private boolean validationRequested = true;
    /**
     * True only while this entity is writing block states itself. requestValidation ignores
     * requests during that window, so its own block changes don't queue a new validation.
     */
    private boolean updatingShellStates = false;
    /**
     * Counts every server tick and drives the every-20 validation and every-5 generation schedules
     * through modulo.
     */
    private int tickCounter = 0;
    /**
     * Grows in steps of 5 and resets to 0 once it reaches the target interval, so any overshoot is
     * discarded rather than carried into the next cycle.
     */
    private int generationProgress = 0;

    /**
     * Identifies this machine as the source for its own insertions and extractions on the cell.
     */
    private final IActionSource actionSource = IActionSource.ofMachine(this);

    /** Upgrade slots: indices 0-3 speed cards, index 4 void card. */
    private final SimpleContainer upgradeInventory = new SimpleContainer(5) {
        @Override
        public void setChanged() {
            super.setChanged();
            // Forwarding marks the block entity dirty, so a changed upgrade is saved with it.
            AquariumControllerBlockEntity.this.setChanged();
        }
    };

    /**
     * Single-slot holder for the storage cell. Every change goes through onCellSlotChanged, which
     * refreshes telemetry and remounts the cell on the grid.
     */
    private final SimpleContainer cellInventory = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            super.setChanged();
            // Runs after the slot content changes, so telemetry reads the new cell.
            AquariumControllerBlockEntity.this.onCellSlotChanged();
        }
    };
    /**
     * Created lazily by getItemHandler and then reused for every side.
     */
    private IItemHandler externalItemHandler;

    public AquariumControllerBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.AQUARIUM_CONTROLLER.get(), pos, blockState);
    }

    @Override
    protected IManagedGridNode createMainNode() {
        // Needs a channel, idles at 1 AE per tick, and registers itself as a storage provider so
        // the grid calls mountInventories.
        return super.createMainNode()
                .setVisualRepresentation(ModItems.AQUARIUM_CONTROLLER.get())
                .setIdlePowerUsage(1.0D)
                .setFlags(GridFlags.REQUIRE_CHANNEL)
                .addService(IStorageProvider.class, this);
    }

    @Override
    protected Item getItemFromBlockEntity() {
        return ModItems.AQUARIUM_CONTROLLER.get();
    }

    @Override
    @Nullable
    public IGridNode getActionableNode() {
        return getMainNode().getNode();
    }

    @Override
    public void onReady() {
        // Schedules validation for the next tick, fills telemetry from the loaded cell, and asks
        // the grid to query the mounts again so the cell appears.
        super.onReady();
        requestValidation();
        refreshCellTelemetry();
        IStorageProvider.requestUpdate(getMainNode());
    }

    /**
     * Accepts a non-empty stack only if its item is not from an ae2virtual-prefixed or listed
     * namespace. An IBasicCellItem must also be a storage cell for the item key type, so a fluid
     * cell returns false. Any other item is valid when AE2 has a cell handler for it.
     */
    public static boolean isValidStorageCell(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }

        var itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemId != null && (itemId.getNamespace().startsWith("ae2virtual")
                || SISTER_MOD_NAMESPACES.contains(itemId.getNamespace()))) {
            return false;
        }

        if (stack.getItem() instanceof IBasicCellItem basicCell) {
            return basicCell.isStorageCell(stack) && basicCell.getKeyType() == AEKeyType.items();
        }

        return StorageCells.isCellHandled(stack);
    }

    @Nullable
    public StorageCell getInternalStorageCell() {
        var cellStack = cellInventory.getItem(0);
        if (!isValidStorageCell(cellStack)) {
            return null;
        }
        return StorageCells.getCellInventory(cellStack, this);
    }

    public boolean hasStorageCell() {
        return isValidStorageCell(cellInventory.getItem(0));
    }

    @Override
    public void saveChanges() {
        refreshCellTelemetry();
        setChanged();
    }

    private void onCellSlotChanged() {
        refreshCellTelemetry();
        setChanged();
        // The client only refreshes its local telemetry. The server also makes the grid remount
        // the new cell and pushes the change to clients.
        if (level != null && !level.isClientSide()) {
            IStorageProvider.requestUpdate(getMainNode());
            markForUpdate();
        }
    }

    private void refreshCellTelemetry() {
        var stack = cellInventory.getItem(0);
        // Zeroing first means that an empty or invalid slot ends with all four values at 0, which
        // getCellState reports as ABSENT.
        clientCellUsedBytes = 0L;
        clientCellTotalBytes = 0L;
        clientCellUsedTypes = 0;
        clientCellTotalTypes = 0;
        if (!isValidStorageCell(stack)) {
            return;
        }

        var cell = StorageCells.getCellInventory(stack, this);
        // A BasicCellInventory gives full usage. For any other IBasicCellItem only capacity is
        // known, so used values stay 0, and other handled cells leave everything at 0.
        if (cell instanceof BasicCellInventory basic) {
            clientCellUsedBytes = basic.getUsedBytes();
            clientCellTotalBytes = basic.getTotalBytes();
            clientCellUsedTypes = (int) basic.getStoredItemTypes();
            clientCellTotalTypes = (int) basic.getTotalItemTypes();
        } else if (stack.getItem() instanceof IBasicCellItem basicItem) {
            clientCellTotalBytes = basicItem.getBytes(stack);
            clientCellTotalTypes = basicItem.getTotalTypes(stack);
        }
    }

    @Override
    public void mountInventories(IStorageMounts storageMounts) {
        // Mounts the cell at priority 0, wrapped so the network can read and take items but never
        // store into it.
        var cellInv = getInternalStorageCell();
        if (cellInv != null) {
            storageMounts.mount(new ControllerCellMountWrapper(cellInv), 0);
        }
    }

    /**
     * An extract-only view of the cell for the grid. Drops fill the cell through
     * processGenerationCycle, never through the network.
     */
    private class ControllerCellMountWrapper implements MEStorage {
        private final StorageCell delegate;

        private ControllerCellMountWrapper(StorageCell delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean isPreferredStorageFor(AEKey what, IActionSource source) {
            // Never preferred, so the network's insertion routing doesn't favour this mount.
            return false;
        }

        @Override
        public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
            // Rejects every insertion by reporting 0 accepted.
            return 0L;
        }

        @Override
        public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
            long extracted = delegate.extract(what, amount, mode, source);
            // Only a real, non-empty extraction persists the cell and triggers a save and client
            // sync; simulations change nothing.
            if (extracted > 0L && mode == Actionable.MODULATE) {
                delegate.persist();
                saveChanges();
                markForUpdate();
            }
            return extracted;
        }

        @Override
        public void getAvailableStacks(KeyCounter out) {
            delegate.getAvailableStacks(out);
        }

        @Override
        public Component getDescription() {
            return delegate.getDescription();
        }
    }

    public boolean isUpdatingShellStates() {
        return updatingShellStates;
    }

    public void requestValidation() {
        // Requests made while shell states are being rewritten are dropped, not deferred.
        if (!updatingShellStates) {
            validationRequested = true;
        }
    }

    public void onControllerRemoved() {
        // Server-only. Reverts casing and glass of the last formed structure and clears the
        // bounds, so the shell no longer looks formed after the controller is gone.
        if (level != null && !level.isClientSide() && formedBounds != null) {
            resetShellStates(formedBounds);
            formedBounds = null;
        }
    }

    public void validateStructureNow() {
        if (level == null || level.isClientSide()) {
            return;
        }

        // Clears the request flag first, so only a later requestValidation or the 20-tick schedule
        // runs this again.
        validationRequested = false;
        var previousBounds = formedBounds;
        var detected = AquariumMultiblockValidator.findValidAquarium(level, worldPosition);
        var onlineNow = isNetworkOnlineServer();
        var boundsChanged = !Objects.equals(previousBounds, detected);
        var onlineChanged = clientOnline != onlineNow;

        formedBounds = detected;
        clientOnline = onlineNow;

        // The old shell is reset before the new one is applied, so blocks belonging to both sets
        // end up formed. Reversing the order would leave those blocks unformed.
        if (boundsChanged && previousBounds != null) {
            resetShellStates(previousBounds);
        }
        // Applied on every validation, even with unchanged bounds, so shell blocks that fell out
        // of their formed state are repaired.
        if (detected != null) {
            applyFormedShellStates(detected);
        }

        var state = getBlockState();
        // Syncs the controller block's own FORMED property. The flag stops this setBlock from
        // requesting another validation.
        if (state.getBlock() instanceof AquariumControllerBlock
                && state.getValue(AquariumControllerBlock.FORMED) != isFormed()) {
            updatingShellStates = true;
            try {
                level.setBlock(worldPosition, state.setValue(AquariumControllerBlock.FORMED, isFormed()), Block.UPDATE_ALL);
            } finally {
                updatingShellStates = false;
            }
        }

        // Saves and syncs only when bounds or online state actually changed, which avoids a client
        // update every 20 ticks.
        if (boundsChanged || onlineChanged) {
            setChanged();
            markForUpdate();
        }
    }

    /**
     * Walks every non-interior position of the bounds and writes only differing states. Casing
     * takes its part from its layer: with bounds from y 10 to 14, y 10 is BASE, y 14 ROOF and y 11
     * to 13 FRAME. Glass is flagged formed. Other blocks are left untouched.
     */
    private void applyFormedShellStates(AquariumBounds bounds) {
        if (level == null || level.isClientSide()) {
            return;
        }

        // The finally block resets the flag even if a setBlock throws, so later validation
        // requests aren't silently ignored forever.
        updatingShellStates = true;
        try {
            var cursor = new BlockPos.MutableBlockPos();
            for (int y = bounds.minY(); y <= bounds.maxY(); y++) {
                for (int x = bounds.minX(); x <= bounds.maxX(); x++) {
                    for (int z = bounds.minZ(); z <= bounds.maxZ(); z++) {
                        if (bounds.isInterior(x, y, z)) {
                            continue;
                        }

                        cursor.set(x, y, z);
                        var st = level.getBlockState(cursor);
                        if (st.getBlock() instanceof AquariumCasingBlock) {
                            AquariumCasingBlock.CasingPart targetPart;
                            if (y == bounds.minY()) {
                                targetPart = AquariumCasingBlock.CasingPart.BASE;
                            } else if (y == bounds.maxY()) {
                                targetPart = AquariumCasingBlock.CasingPart.ROOF;
                            } else {
                                targetPart = AquariumCasingBlock.CasingPart.FRAME;
                            }

                            if (st.getValue(AquariumCasingBlock.PART) != targetPart) {
                                // immutable() is passed because the cursor is reused for the next
                                // position.
                                level.setBlock(cursor.immutable(), st.setValue(AquariumCasingBlock.PART, targetPart), Block.UPDATE_ALL);
                            }
                        } else if (st.getBlock() instanceof AquariumGlassBlock) {
                            if (!st.getValue(AquariumGlassBlock.FORMED)) {
                                level.setBlock(cursor.immutable(), st.setValue(AquariumGlassBlock.FORMED, true), Block.UPDATE_ALL);
                            }
                        }
                    }
                }
            }
        } finally {
            updatingShellStates = false;
        }
    }

    /**
     * Mirrors applyFormedShellStates in reverse, returning casing to UNFORMED and clearing the
     * glass flag.
     */
    private void resetShellStates(AquariumBounds bounds) {
        if (level == null || level.isClientSide()) {
            return;
        }

        updatingShellStates = true;
        try {
            var cursor = new BlockPos.MutableBlockPos();
            for (int y = bounds.minY(); y <= bounds.maxY(); y++) {
                for (int x = bounds.minX(); x <= bounds.maxX(); x++) {
                    for (int z = bounds.minZ(); z <= bounds.maxZ(); z++) {
                        if (bounds.isInterior(x, y, z)) {
                            continue;
                        }

                        cursor.set(x, y, z);
                        // Positions in unloaded chunks are skipped, so a structure partly outside
                        // loaded chunks is only reset where it is loaded.
                        if (!level.isLoaded(cursor)) {
                            continue;
                        }

                        var st = level.getBlockState(cursor);
                        if (st.getBlock() instanceof AquariumCasingBlock
                                && st.getValue(AquariumCasingBlock.PART) != AquariumCasingBlock.CasingPart.UNFORMED) {
                            level.setBlock(cursor.immutable(),
                                    st.setValue(AquariumCasingBlock.PART, AquariumCasingBlock.CasingPart.UNFORMED),
                                    Block.UPDATE_ALL);
                        } else if (st.getBlock() instanceof AquariumGlassBlock && st.getValue(AquariumGlassBlock.FORMED)) {
                            level.setBlock(cursor.immutable(), st.setValue(AquariumGlassBlock.FORMED, false),
                                    Block.UPDATE_ALL);
                        }
                    }
                }
            }
        } finally {
            updatingShellStates = false;
        }
    }

    public void serverTick() {
        if (level == null || level.isClientSide()) {
            return;
        }

        tickCounter++;

        // A pending request is served on the next tick; otherwise the structure is re-checked
        // every 20 ticks.
        if (validationRequested || tickCounter % 20 == 0) {
            validateStructureNow();
        }

        // Generation needs both a formed structure and a valid cell; checking these before the
        // 5-tick gate keeps the loop cheap while idle.
        if (!isFormed() || formedBounds == null) {
            return;
        }
        if (!hasStorageCell()) {
            return;
        }

        if (tickCounter % 5 != 0) {
            return;
        }

        boolean requireEnergy = AquariumConfig.REQUIRE_AE_ENERGY.get();
        var grid = getMainNode().getGrid();
        IEnergyService energyService = grid != null ? grid.getEnergyService() : null;

        // When energy is required, generation pauses unless the node is active and the network is
        // powered. Progress does not advance while paused.
        if (requireEnergy && (!getMainNode().isActive() || energyService == null || !energyService.isNetworkPowered())) {
            return;
        }

        // Progress grows by 5 per check, so the real period rounds up to a multiple of 5. Base 60
        // with one speed card gives 42, which is reached at 45, so a cycle runs every 45 ticks.
        int targetInterval = getTargetInterval();

        generationProgress += 5;
        if (generationProgress >= targetInterval) {
            generationProgress = 0;
            processGenerationCycle(energyService, requireEnergy);
        }
    }

    private void processGenerationCycle(@Nullable IEnergyService energyService, boolean requireEnergy) {
        // With no partitions configured nothing is generated, even when formed and powered.
        if (level == null || formedBounds == null || partitions.isEmpty()) {
            return;
        }

        var cellInv = getInternalStorageCell();
        if (cellInv == null) {
            return;
        }

        int innerVolume = formedBounds.innerVolume();
        int dropCycles = getDropsPerCycle();
        if (dropCycles <= 0) {
            return;
        }

        int speedCards = getInstalledSpeedCards();
        double baseEnergy = AquariumConfig.ENERGY_PER_DROP.get();
        // Energy per drop grows by half for each speed card. With base 10 and two cards that is 10
        // × 1.5² = 22.5 AE.
        double energyPerDrop = baseEnergy * Math.pow(1.5, speedCards);
        boolean globalVoidSecondary = hasVoidSecondaryCard();
        boolean voidOverflow = hasVoidOverflowCard();

        var random = level.getRandom();
        boolean cellModified = false;

        for (int cycle = 0; cycle < dropCycles; cycle++) {
            // Pick a partition weighted by its percent share
            int roll = random.nextInt(100);
            // Partition percents are summed in list order against a roll from 0 to 99. With 30 and
            // 50, rolls 0–29 pick the first, 30–79 the second, and 80–99 pick nothing, so that
            // cycle produces no drop.
            int cumulative = 0;
            AquariumPartition selected = null;
            for (var p : partitions.partitions()) {
                cumulative += p.percent();
                if (roll < cumulative) {
                    selected = p;
                    break;
                }
            }
            if (selected == null) {
                continue;
            }
            
            var specimen = selected.target();
            if (specimen == null) {
                continue;
            }
            // Specimens the registry no longer accepts in this level are skipped without cost.
            if (!AquariumDropRegistry.isValidSpecimen(specimen, level)) {
                continue;
            }

            List<AquariumDropEntry> dropEntries = AquariumDropRegistry.getDropEntries(specimen, level, innerVolume);
            if (dropEntries.isEmpty()) {
                continue;
            }

            var rolledDrop = AquariumDropRegistry.rollDropWithIndex(dropEntries, random);
            var drop = rolledDrop.stack();
            if (drop.isEmpty()) {
                continue;
            }

            // Voiding secondaries needs both the card and the partition's own flag. A voided drop
            // still costs full energy. If power runs short, the rest of the batch is abandoned by
            // break, not skipped.
            boolean voidThisSecondary = globalVoidSecondary && selected.voidSecondary();
            if (voidThisSecondary && rolledDrop.isSecondary()) {
                if (requireEnergy && energyService != null && energyPerDrop > 0.0D) {
                    double extracted = energyService.extractAEPower(energyPerDrop, Actionable.SIMULATE, PowerMultiplier.CONFIG);
                    if (extracted < energyPerDrop) {
                        break;
                    }
                    energyService.extractAEPower(energyPerDrop, Actionable.MODULATE, PowerMultiplier.CONFIG);
                }
                continue;
            }

            // Partition quotas are enforced only for BasicCellInventory. With totalBytes 1000 and
            // percent 30 the quota is 300 bytes, and at least 1 byte for tiny results.
            if (cellInv instanceof BasicCellInventory basicCell) {
                long totalBytes = basicCell.getTotalBytes();
                long maxPartitionBytes = Math.max(1L, totalBytes * selected.percent() / 100L);
                long usedPartitionBytes = computePartitionUsedBytes(basicCell, dropEntries);
                
                if (usedPartitionBytes >= maxPartitionBytes) {
                    // At quota with a void overflow card, the drop is paid for and then discarded.
                    // Without the card it is skipped for free.
                    if (voidOverflow && requireEnergy && energyService != null && energyPerDrop > 0.0D) {
                        double extracted = energyService.extractAEPower(energyPerDrop, Actionable.SIMULATE, PowerMultiplier.CONFIG);
                        if (extracted < energyPerDrop) {
                            break;
                        }
                        energyService.extractAEPower(energyPerDrop, Actionable.MODULATE, PowerMultiplier.CONFIG);
                    }
                    continue;
                }
            }

            int dropCount = drop.getCount();
            var itemKey = AEItemKey.of(drop);
            if (itemKey == null) {
                continue;
            }

            long canInsert = cellInv.insert(itemKey, dropCount, Actionable.SIMULATE, actionSource);
            // With void overflow the whole drop counts as accepted and the excess is later lost.
            // Otherwise only what the simulation says fits counts.
            int canAccept = voidOverflow ? dropCount : (int) Math.min(dropCount, canInsert);
            if (canAccept <= 0) {
                continue;
            }

            // Energy scales with the accepted share: a drop of 4 where only 1 fits costs a quarter
            // of energyPerDrop. Under void overflow canAccept equals dropCount, so the full cost
            // is paid.
            double scaledEnergy = canAccept < dropCount ? energyPerDrop * ((double) canAccept / dropCount) : energyPerDrop;
            if (requireEnergy && energyService != null && scaledEnergy > 0.0D) {
                double extracted = energyService.extractAEPower(scaledEnergy, Actionable.SIMULATE, PowerMultiplier.CONFIG);
                if (extracted < scaledEnergy) {
                    // Energy is simulated before it is drawn, so a short network is never partly
                    // drained. The break ends all remaining cycles of this batch.
                    break;
                }
                energyService.extractAEPower(scaledEnergy, Actionable.MODULATE, PowerMultiplier.CONFIG);
            }

            // Inserts at most what the simulation allowed; with void overflow the rest of the drop
            // simply disappears.
            if (canInsert > 0) {
                long inserted = cellInv.insert(itemKey, Math.min(dropCount, canInsert), Actionable.MODULATE, actionSource);
                if (inserted > 0) {
                    cellModified = true;
                }
            }
        }

        // The cell is persisted, saved, remounted and synced once per batch rather than once per
        // drop.
        if (cellModified) {
            cellInv.persist();
            saveChanges();
            IStorageProvider.requestUpdate(getMainNode());
            markForUpdate();
        }
    }

    /**
     * Estimates the bytes this specimen's drops occupy: bytesPerType for each of its drop items
     * present in the cell, plus one byte per 8 items rounded up. Two present types at 8 bytes each
     * with 20 items give 16 + 3 = 19. Items from other specimens are not counted.
     */
    private long computePartitionUsedBytes(BasicCellInventory basicCell, List<AquariumDropEntry> dropEntries) {
        var available = basicCell.getAvailableStacks();
        int bytesPerType = basicCell.getBytesPerType();
        long totalItems = 0L;
        int activeTypes = 0;

        for (var entry : dropEntries) {
            var key = AEItemKey.of(entry.item());
            if (key == null) {
                continue;
            }
            long count = available.get(key);
            if (count > 0) {
                activeTypes++;
                totalItems += count;
            }
        }

        if (activeTypes == 0) {
            return 0L;
        }

        return (long) activeTypes * bytesPerType + ((totalItems + 7L) / 8L);
    }

    public boolean isFormed() {
        return formedBounds != null;
    }

    @Nullable
    public AquariumBounds getFormedBounds() {
        return formedBounds;
    }

    public boolean isNetworkOnline() {
        // The client cannot see the grid, so it returns the synced value.
        if (level != null && level.isClientSide()) {
            return clientOnline;
        }
        return isNetworkOnlineServer();
    }

    private boolean isNetworkOnlineServer() {
        // With energy not required, the controller always reports online.
        if (!AquariumConfig.REQUIRE_AE_ENERGY.get()) {
            return true;
        }
        var grid = getMainNode().getGrid();
        return getMainNode().isActive() && grid != null && grid.getEnergyService().isNetworkPowered();
    }

    public AquariumPartitionList getPartitions() {
        return partitions;
    }

    public void setPartitions(AquariumPartitionList newPartitions) {
        // Null resets to EMPTY. The change is saved and sent to clients at once.
        this.partitions = newPartitions != null ? newPartitions : AquariumPartitionList.EMPTY;
        setChanged();
        markForUpdate();
    }

    public Container getUpgradeInventory() {
        return upgradeInventory;
    }

    public Container getCellInventory() {
        return cellInventory;
    }

    public long getCellUsedBytes() {
        return clientCellUsedBytes;
    }

    public long getCellTotalBytes() {
        return clientCellTotalBytes;
    }

    public int getCellUsedTypes() {
        return clientCellUsedTypes;
    }

    public int getCellTotalTypes() {
        return clientCellTotalTypes;
    }

    public CellState getCellState() {
        // Checks run in priority order: no cell or zero capacity is ABSENT, zero used is EMPTY,
        // full bytes is FULL, and only then full type slots is TYPES_FULL. A cell full by both
        // measures reports FULL.
        if (!hasStorageCell() || clientCellTotalBytes <= 0L) {
            return CellState.ABSENT;
        }
        if (clientCellUsedBytes <= 0L) {
            return CellState.EMPTY;
        }
        if (clientCellUsedBytes >= clientCellTotalBytes) {
            return CellState.FULL;
        }
        if (clientCellTotalTypes > 0 && clientCellUsedTypes >= clientCellTotalTypes) {
            return CellState.TYPES_FULL;
        }
        return CellState.NOT_EMPTY;
    }

    public int getInstalledSpeedCards() {
        int count = 0;
        // Only slots 0 to 3 count, one card per slot regardless of stack size, so the result
        // ranges from 0 to 4.
        for (int i = 0; i < 4; i++) {
            var stack = upgradeInventory.getItem(i);
            if (!stack.isEmpty() && stack.is(AEItems.SPEED_CARD.asItem())) {
                count++;
            }
        }
        return count;
    }

    public boolean hasVoidSecondaryCard() {
        // Slot 4 is shared with the void overflow card, so at most one of the two void behaviours
        // is active.
        var stack = upgradeInventory.getItem(4);
        return isVoidSecondaryCard(stack);
    }

    public boolean hasVoidOverflowCard() {
        var stack = upgradeInventory.getItem(4);
        return !stack.isEmpty() && stack.is(AEItems.VOID_CARD.asItem());
    }

    /**
     * Accepts this mod's own card, or any item whose path is void_secondary_card in a listed
     * namespace.
     */
    public static boolean isVoidSecondaryCard(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        if (stack.is(ModItems.VOID_SECONDARY_CARD.get())) {
            return true;
        }
        var itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return itemId != null
                && "void_secondary_card".equals(itemId.getPath())
                && SISTER_MOD_NAMESPACES.contains(itemId.getNamespace());
    }

    public int getTargetInterval() {
        // Falls back to 60 ticks when the config is not loaded or reading it throws.
        int baseInterval = 60;
        try {
            if (AquariumConfig.SPEC.isLoaded()) {
                baseInterval = AquariumConfig.BASE_TICK_INTERVAL.get();
            }
        } catch (Exception ignored) {
        }
        return calculateTargetInterval(baseInterval, getInstalledSpeedCards());
    }

    public static int calculateTargetInterval(int baseInterval, int speedCards) {
        // Card counts outside 0 to 4 are clamped, and no interval drops below 5. With base 60 the
        // results for 0 to 4 cards are 60, 42, 27, 18 and 12; base 20 with four cards gives 4,
        // which becomes 5.
        return switch (Math.clamp(speedCards, 0, 4)) {
            case 0 -> Math.max(5, baseInterval);
            case 1 -> Math.max(5, (int) (baseInterval * 0.7D));
            case 2 -> Math.max(5, (int) (baseInterval * 0.45D));
            case 3 -> Math.max(5, (int) (baseInterval * 0.3D));
            default -> Math.max(5, (int) (baseInterval * 0.2D));
        };
    }

    public int getDropsPerCycle() {
        // Unformed controllers produce no drops.
        if (formedBounds == null) {
            return 0;
        }
        // Defaults of 1.0 and 1024 apply when the config is not loaded or throws.
        double mult = 1.0;
        int maxCap = 1024;
        try {
            if (AquariumConfig.SPEC.isLoaded()) {
                mult = AquariumConfig.VOLUME_DROP_MULTIPLIER.get();
                maxCap = AquariumConfig.MAX_DROPS_PER_CYCLE.get();
            }
        } catch (Exception ignored) {
        }
        return formedBounds.calculateDropsPerCycle(mult, maxCap);
    }

    public void writeMenuOpenData(RegistryFriendlyByteBuf buf) {
        // The position goes first, so whoever reads this buffer must consume it before the sync
        // state.
        buf.writeBlockPos(worldPosition);
        writeSyncState(buf);
    }

    public void writeSyncState(RegistryFriendlyByteBuf buf) {
        // Telemetry is recomputed first so the values sent reflect the cell right now. The field
        // order below must match readSyncState exactly.
        refreshCellTelemetry();
        buf.writeBoolean(formedBounds != null);
        if (formedBounds != null) {
            buf.writeVarInt(formedBounds.minX());
            buf.writeVarInt(formedBounds.minY());
            buf.writeVarInt(formedBounds.minZ());
            buf.writeVarInt(formedBounds.maxX());
            buf.writeVarInt(formedBounds.maxY());
            buf.writeVarInt(formedBounds.maxZ());
        }
        buf.writeBoolean(isNetworkOnline());
        buf.writeVarLong(clientCellUsedBytes);
        buf.writeVarLong(clientCellTotalBytes);
        buf.writeVarInt(clientCellUsedTypes);
        buf.writeVarInt(clientCellTotalTypes);
        AquariumPartitionList.STREAM_CODEC.encode(buf, partitions);
    }

    public void readSyncState(RegistryFriendlyByteBuf buf) {
        // The boolean tells whether six coordinates follow, so an unformed controller sends none.
        boolean hasBounds = buf.readBoolean();
        if (hasBounds) {
            int minX = buf.readVarInt();
            int minY = buf.readVarInt();
            int minZ = buf.readVarInt();
            int maxX = buf.readVarInt();
            int maxY = buf.readVarInt();
            int maxZ = buf.readVarInt();
            formedBounds = new AquariumBounds(minX, minY, minZ, maxX, maxY, maxZ);
        } else {
            formedBounds = null;
        }
        clientOnline = buf.readBoolean();
        clientCellUsedBytes = buf.readVarLong();
        clientCellTotalBytes = buf.readVarLong();
        clientCellUsedTypes = buf.readVarInt();
        clientCellTotalTypes = buf.readVarInt();
        partitions = AquariumPartitionList.STREAM_CODEC.decode(buf);
    }

    @Override
    protected void writeToStream(RegistryFriendlyByteBuf data) {
        super.writeToStream(data);
        writeSyncState(data);
    }

    @Override
    protected boolean readFromStream(RegistryFriendlyByteBuf data) {
        // Snapshots fields before reading, so the result reports whether the base data, bounds,
        // online flag, byte telemetry or partitions changed.
        boolean changed = super.readFromStream(data);
        var oldBounds = formedBounds;
        var oldOnline = clientOnline;
        var oldUsedBytes = clientCellUsedBytes;
        var oldTotalBytes = clientCellTotalBytes;
        var oldPartitions = partitions;
        readSyncState(data);
        return changed
                || !Objects.equals(oldBounds, formedBounds)
                || oldOnline != clientOnline
                || oldUsedBytes != clientCellUsedBytes
                || oldTotalBytes != clientCellTotalBytes
                || !Objects.equals(oldPartitions, partitions);
    }

    @Override
    public void saveAdditional(@NotNull CompoundTag data, @NotNull HolderLookup.Provider registries) {
        super.saveAdditional(data, registries);
        // Bounds are written only when formed; a missing tag loads back as unformed.
        if (formedBounds != null) {
            data.put("FormedBounds", formedBounds.saveToTag());
        }
        // If partition encoding fails, the key is simply left out and later loads as EMPTY.
        AquariumPartitionList.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), partitions)
                .result()
                .ifPresent(tag -> data.put("Partitions", tag));
        saveContainer(data, "Upgrades", upgradeInventory, registries);
        saveContainer(data, "CellInventory", cellInventory, registries);
    }

    @Override
    public void loadTag(@NotNull CompoundTag data, @NotNull HolderLookup.Provider registries) {
        super.loadTag(data, registries);
        if (data.contains("FormedBounds", Tag.TAG_COMPOUND)) {
            formedBounds = AquariumBounds.loadFromTag(data.getCompound("FormedBounds"));
        } else {
            formedBounds = null;
        }
        // A missing or unparseable Partitions tag falls back to EMPTY.
        if (data.contains("Partitions")) {
            partitions = AquariumPartitionList.CODEC
                    .parse(registries.createSerializationContext(NbtOps.INSTANCE), data.get("Partitions"))
                    .result()
                    .orElse(AquariumPartitionList.EMPTY);
        } else {
            partitions = AquariumPartitionList.EMPTY;
        }
        loadContainer(data, "Upgrades", upgradeInventory, registries);
        loadContainer(data, "CellInventory", cellInventory, registries);
        // Telemetry is rebuilt after the cell slot is restored so getters reflect the loaded cell.
        refreshCellTelemetry();
    }

    private static void saveContainer(CompoundTag root, String key, SimpleContainer container,
            HolderLookup.Provider registries) {
        // Only non-empty slots are written, each tagged with its slot index as a byte.
        var list = new ListTag();
        for (int i = 0; i < container.getContainerSize(); i++) {
            var stack = container.getItem(i);
            if (!stack.isEmpty()) {
                var slotTag = new CompoundTag();
                slotTag.putByte("Slot", (byte) i);
                list.add(stack.save(registries, slotTag));
            }
        }
        root.put(key, list);
    }

    private static void loadContainer(CompoundTag root, String key, SimpleContainer container,
            HolderLookup.Provider registries) {
        // The container is cleared first so slots absent from the tag end up empty.
        container.clearContent();
        if (!root.contains(key, Tag.TAG_LIST)) {
            return;
        }
        var list = root.getList(key, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            var slotTag = list.getCompound(i);
            // The byte is read as unsigned, 0 to 255, and indices beyond the container size are
            // ignored.
            int slot = slotTag.getByte("Slot") & 255;
            if (slot < container.getContainerSize()) {
                container.setItem(slot, ItemStack.parseOptional(registries, slotTag));
            }
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("gui.ae2aquarium.aquarium_controller");
    }

    @Override
    @Nullable
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // Without a level the menu gets a NULL access.
        return new AquariumControllerMenu(containerId, playerInventory, this,
                level != null ? ContainerLevelAccess.create(level, worldPosition) : ContainerLevelAccess.NULL);
    }

    public IItemHandler getItemHandler(@Nullable Direction side) {
        // The side is ignored; every side shares one lazily created handler.
        if (externalItemHandler == null) {
            externalItemHandler = new CellExtractionItemHandler();
        }
        return externalItemHandler;
    }

    /**
     * Exposes the cell's item entries as slots, rebuilt from the cell on every call, so slot
     * indices follow the cell's current iteration order and can shift between calls.
     */
    private class CellExtractionItemHandler implements IItemHandler {
        private List<Object2LongMap.Entry<AEKey>> getEntries() {
            var cell = getInternalStorageCell();
            if (cell == null) {
                return List.of();
            }
            var counter = cell.getAvailableStacks();
            var list = new ArrayList<Object2LongMap.Entry<AEKey>>();
            for (var entry : counter) {
                if (entry.getKey() instanceof AEItemKey && entry.getLongValue() > 0L) {
                    list.add(entry);
                }
            }
            return list;
        }

        @Override
        public int getSlots() {
            // Reports at least one slot, so an empty or missing cell appears as a single empty
            // slot.
            return Math.max(1, getEntries().size());
        }

        @Override
        public @NotNull ItemStack getStackInSlot(int slot) {
            var entries = getEntries();
            if (slot < 0 || slot >= entries.size()) {
                return ItemStack.EMPTY;
            }
            var entry = entries.get(slot);
            if (entry.getKey() instanceof AEItemKey itemKey) {
                // Shows at most one stack's worth, even when the cell holds more.
                int count = (int) Math.min(itemKey.getMaxStackSize(), entry.getLongValue());
                return itemKey.toStack(count);
            }
            return ItemStack.EMPTY;
        }

        @Override
        public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
            // Returns the stack unchanged, so nothing can be inserted from outside.
            return stack;
        }

        @Override
        public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (amount <= 0) {
                return ItemStack.EMPTY;
            }
            var cell = getInternalStorageCell();
            if (cell == null) {
                return ItemStack.EMPTY;
            }
            var entries = getEntries();
            if (slot < 0 || slot >= entries.size()) {
                return ItemStack.EMPTY;
            }
            var entry = entries.get(slot);
            if (!(entry.getKey() instanceof AEItemKey itemKey)) {
                return ItemStack.EMPTY;
            }
            // Each call takes at most one stack of the item.
            int maxExtract = Math.min(amount, itemKey.getMaxStackSize());
            long extracted = cell.extract(itemKey, maxExtract, simulate ? Actionable.SIMULATE : Actionable.MODULATE, actionSource);
            if (extracted <= 0L) {
                return ItemStack.EMPTY;
            }
            // Only real extractions persist the cell, save, remount and sync.
            if (!simulate) {
                cell.persist();
                saveChanges();
                IStorageProvider.requestUpdate(getMainNode());
                markForUpdate();
            }
            return itemKey.toStack((int) extracted);
        }

        @Override
        public int getSlotLimit(int slot) {
            // Fixed at 64 whatever the item's own stack size.
            return 64;
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return false;
        }
    }
}
