/*
 * Describes one datapack recipe: an ingredient that a single input item must match, a minimum
 * volume, and a weighted drop list. The nested Serializer's JSON codec and network codec both
 * build the record through its canonical constructor, so their field order must follow the record
 * components. assemble and getResultItem give only a fixed representative result. The weighted
 * pick among drops and the min_volume check are done by AquariumDropRegistry, which looks these
 * recipes up by specimen item.
 */
package de.calbetor.ae2aquarium.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.calbetor.ae2aquarium.registry.ModRecipes;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/**
 * A datapack-driven drop recipe for the Aquarium.
 *
 * JSON fields:
 * <ul>
 *   <li>{@code specimen}: ingredient matching the specimen item</li>
 *   <li>{@code min_volume}: minimum inner volume (default 1)</li>
 *   <li>{@code drops}: list of weighted {@link AquariumDropEntry} objects</li>
 * </ul>
 */
public record AquariumDropRecipe(
        Ingredient specimen,
        int minVolume,
        List<AquariumDropEntry> drops
) implements Recipe<SingleRecipeInput> {

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        // Only the specimen ingredient decides a match; minVolume and the level are not looked at
        // here, since the volume rule is applied in AquariumDropRegistry.getDropEntries.
        return specimen.test(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        // The result is a copy of the first entry's item template with its stored count, not a
        // weighted or rolled pick. Copying keeps callers from changing the template held by the
        // recipe. An empty drop list gives ItemStack.EMPTY.
        if (!drops.isEmpty()) {
            return drops.get(0).item().copy();
        }
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return true; // single-slot recipe
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // Uses the same first-entry rule as assemble, so both methods report the same item.
        if (!drops.isEmpty()) {
            return drops.get(0).item().copy();
        }
        return ItemStack.EMPTY;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.AQUARIUM_DROP_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipes.AQUARIUM_DROP_TYPE.get();
    }

    // ---- Serializer ----

    public static class Serializer implements RecipeSerializer<AquariumDropRecipe> {
        /**
         * specimen and drops are required fields and min_volume defaults to 1. An empty "drops"
         * array still decodes, and such a recipe yields no item from assemble.
         */
        public static final MapCodec<AquariumDropRecipe> CODEC = RecordCodecBuilder.mapCodec(instance ->
                instance.group(
                        Ingredient.CODEC.fieldOf("specimen").forGetter(AquariumDropRecipe::specimen),
                        Codec.INT.optionalFieldOf("min_volume", 1).forGetter(AquariumDropRecipe::minVolume),
                        AquariumDropEntry.CODEC.listOf().fieldOf("drops").forGetter(AquariumDropRecipe::drops)
                ).apply(instance, AquariumDropRecipe::new)
        );

        /**
         * The network form writes specimen, then minVolume as a VarInt, then the drops as a
         * length-prefixed list. Decoding reads them back in that same order. Unlike JSON,
         * minVolume has no default here and is always written.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, AquariumDropRecipe> STREAM_CODEC =
                StreamCodec.composite(
                        Ingredient.CONTENTS_STREAM_CODEC,
                        AquariumDropRecipe::specimen,
                        ByteBufCodecs.VAR_INT,
                        AquariumDropRecipe::minVolume,
                        AquariumDropEntry.STREAM_CODEC.apply(ByteBufCodecs.list()),
                        AquariumDropRecipe::drops,
                        AquariumDropRecipe::new
                );

        @Override
        public MapCodec<AquariumDropRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, AquariumDropRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
