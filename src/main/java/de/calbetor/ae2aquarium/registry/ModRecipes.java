/*
 * Registers the aquarium drop recipe type and its serializer, which together let recipes of type
 * ae2aquarium:aquarium_drop be parsed and looked up.
 */
package de.calbetor.ae2aquarium.registry;

import de.calbetor.ae2aquarium.recipe.AquariumDropRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, "ae2aquarium");
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, "ae2aquarium");

    /**
     * The id given to RecipeType.simple repeats the registry name because the type uses it as its
     * string form, so the two must stay equal.
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<AquariumDropRecipe>> AQUARIUM_DROP_TYPE =
            RECIPE_TYPES.register("aquarium_drop", () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("ae2aquarium", "aquarium_drop")));

    /**
     * The serializer is registered under the same path in a separate registry, and its id is the
     * one a recipe file names as its type.
     */
    public static final DeferredHolder<RecipeSerializer<?>, AquariumDropRecipe.Serializer> AQUARIUM_DROP_SERIALIZER =
            SERIALIZERS.register("aquarium_drop", AquariumDropRecipe.Serializer::new);
}
