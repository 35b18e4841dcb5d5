package de.calbetor.ae2aquarium.partition;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;

/**
 * One configured specimen of the controller: its share of the generation cycles (and of the cell's bytes),
 * and whether its secondary drops are voided while a void secondary card is installed.
 */
public record AquariumPartition(Item target, int percent, boolean voidSecondary) {

    public static final Codec<AquariumPartition> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("target").forGetter(AquariumPartition::target),
            Codec.INT.fieldOf("percent").forGetter(AquariumPartition::percent),
            Codec.BOOL.optionalFieldOf("void_secondary", false).forGetter(AquariumPartition::voidSecondary)
    ).apply(instance, AquariumPartition::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, AquariumPartition> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.registry(Registries.ITEM), AquariumPartition::target,
            ByteBufCodecs.VAR_INT, AquariumPartition::percent,
            ByteBufCodecs.BOOL, AquariumPartition::voidSecondary,
            AquariumPartition::new
    );
}
