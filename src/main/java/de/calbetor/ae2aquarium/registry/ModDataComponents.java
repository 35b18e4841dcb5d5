/*
 * Registers the partitions data component, which lets an item stack carry an
 * AquariumPartitionList.
 */
package de.calbetor.ae2aquarium.registry;

import de.calbetor.ae2aquarium.partition.AquariumPartitionList;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "ae2aquarium");

    /**
     * The persistent codec saves the list when stacks are written to disk. The stream codec sends
     * it to clients, which would not receive the list without it.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<AquariumPartitionList>> PARTITIONS =
            DATA_COMPONENTS.register("partitions",
                    () -> DataComponentType.<AquariumPartitionList>builder()
                            .persistent(AquariumPartitionList.CODEC)
                            .networkSynchronized(AquariumPartitionList.STREAM_CODEC)
                            .build());
}
