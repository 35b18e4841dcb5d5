package de.calbetor.ae2aquarium.partition;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;

/**
 * The controller's partitions, in order.
 */
public record AquariumPartitionList(List<AquariumPartition> partitions) {
    public static final AquariumPartitionList EMPTY = new AquariumPartitionList(List.of());

    public static final Codec<AquariumPartitionList> CODEC =
            AquariumPartition.CODEC.listOf().xmap(AquariumPartitionList::new, AquariumPartitionList::partitions);

    public static final StreamCodec<RegistryFriendlyByteBuf, AquariumPartitionList> STREAM_CODEC =
            AquariumPartition.STREAM_CODEC.apply(ByteBufCodecs.list()).map(AquariumPartitionList::new, AquariumPartitionList::partitions);

    public AquariumPartitionList {
        partitions = List.copyOf(partitions);
    }

    public boolean isEmpty() {
        return partitions.isEmpty();
    }

    public int getTotalPercent() {
        return partitions.stream().mapToInt(AquariumPartition::percent).sum();
    }

    /**
     * Keeps the entries in order, each target once, each at most 100%, and cuts the percents so that
     * the total is at most 100%: the entry that crosses 100 keeps what is left, entries left with nothing are dropped.
     */
    public static AquariumPartitionList sanitize(List<AquariumPartition> incoming) {
        List<AquariumPartition> kept = new ArrayList<>();
        Set<Item> seen = new HashSet<>();
        int remaining = 100;
        for (AquariumPartition partition : incoming) {
            int percent = Math.min(partition.percent(), remaining);
            if (percent > 0 && seen.add(partition.target())) {
                kept.add(new AquariumPartition(partition.target(), percent, partition.voidSecondary()));
                remaining -= percent;
            }
        }
        return kept.isEmpty() ? EMPTY : new AquariumPartitionList(kept);
    }
}
