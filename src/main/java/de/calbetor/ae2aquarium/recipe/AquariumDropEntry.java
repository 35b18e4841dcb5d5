package de.calbetor.ae2aquarium.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/**
 * A single weighted drop entry for an aquarium specimen.
 *
 * Defines a possible output item, its selection weight within a drop list,
 * and the min/max quantity to produce when this entry is selected.
 *
 * Count semantics: when an entry is selected, the actual count is rolled
 * uniformly between minCount and maxCount (inclusive).
 *
 * @param item the ItemStack template (item type + optional components)
 * @param weight selection weight within the drop list
 * @param minCount minimum quantity produced when this entry is selected
 * @param maxCount maximum quantity produced when this entry is selected
 */
public record AquariumDropEntry(
        ItemStack item,
        int weight,
        int minCount,
        int maxCount
) {

    /**
     * Built lazily, so ItemStack.CODEC is only read on first use. A missing weight, min_count or
     * max_count defaults to 1. No range is checked here, which is why rollCount and the drop
     * roller clamp the values.
     */
    public static final Codec<AquariumDropEntry> CODEC = Codec.lazyInitialized(() ->
            RecordCodecBuilder.create(instance -> instance.group(
                    ItemStack.CODEC.fieldOf("item").forGetter(AquariumDropEntry::item),
                    Codec.INT.optionalFieldOf("weight", 1).forGetter(AquariumDropEntry::weight),
                    Codec.INT.optionalFieldOf("min_count", 1).forGetter(AquariumDropEntry::minCount),
                    Codec.INT.optionalFieldOf("max_count", 1).forGetter(AquariumDropEntry::maxCount)
            ).apply(instance, AquariumDropEntry::new))
    );

    /**
     * Field order must stay item, weight, minCount, maxCount on both sides, since decode reads the
     * values back by position.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AquariumDropEntry> STREAM_CODEC = StreamCodec.of(
            (buf, val) -> {
                ItemStack.STREAM_CODEC.encode(buf, val.item());
                ByteBufCodecs.VAR_INT.encode(buf, val.weight());
                ByteBufCodecs.VAR_INT.encode(buf, val.minCount());
                ByteBufCodecs.VAR_INT.encode(buf, val.maxCount());
            },
            (buf) -> new AquariumDropEntry(
                    ItemStack.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf)
            )
    );

    /**
     * Rolls a random count between minCount and maxCount (inclusive).
     */
    public int rollCount(RandomSource random) {
        // Bad data is clamped rather than rejected. For example, min 0 and max 3 rolls 1 to 3,
        // while min 5 and max 2 always gives 5.
        int min = Math.max(1, minCount);
        int max = Math.max(min, maxCount);
        if (max > min) {
            // nextInt(bound) excludes the bound, hence the +1. With min 1 and max 3 this calls
            // nextInt(3), so 0..2 becomes 1..3.
            return min + random.nextInt(max - min + 1);
        }
        return min;
    }
}
