/*
 * Decides which items count as aquarium specimens and what weighted drops each yields. It draws on
 * three static sources in order: datapack recipes cached per item, hardcoded builtin lists, and a
 * generated list for coral, sea pickle and sponge items. ensureInitialized fills the builtin lists
 * once. The recipe cache is filled either by refreshRecipeCache or lazily on the first lookup that
 * has a level, and clearCache empties it so the next such lookup reloads it. All state lives in
 * static maps shared by every caller, and only ensureInitialized is synchronized.
 * rollDropWithIndex then picks one entry from a list by weight.
 */
package de.calbetor.ae2aquarium.recipe;

import de.calbetor.ae2aquarium.config.AquariumConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseCoralPlantTypeBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CoralBlock;
import net.minecraft.world.level.block.SeaPickleBlock;
import net.minecraft.world.level.block.SpongeBlock;
import net.minecraft.world.level.block.WetSpongeBlock;

import org.jetbrains.annotations.Nullable;

/**
 * Registry for aquarium specimen drops.
 *
 * Evaluation priority:
 * <ol>
 *   <li>Datapack recipes</li>
 *   <li>Builtin hardcoded defaults</li>
 *   <li>Dynamic fallback for unknown marine items</li>
 * </ol>
 */
public class AquariumDropRegistry {

    /**
     * These are vanilla item tags. An item in either tag passes the dynamic marine check.
     */
    public static final TagKey<Item> CORAL_BLOCKS_TAG = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("coral_blocks"));
    public static final TagKey<Item> CORALS_TAG = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("corals"));

    /** Hardcoded builtin drops. */
    private static final Map<Item, List<AquariumDropEntry>> BUILTIN_DROPS = new LinkedHashMap<>();

    /** Cache for dynamically generated drops. */
    private static final Map<Item, List<AquariumDropEntry>> DYNAMIC_CACHE = new LinkedHashMap<>();

    /** Cache of datapack recipes keyed by specimen item. */
    private static final Map<Item, AquariumDropRecipe> RECIPE_CACHE = new LinkedHashMap<>();

    /**
     * Set to true before the builtin lists are added, so any later call returns at once and the
     * builtins are registered a single time.
     */
    private static volatile boolean initialized = false;

    public static void clearCache() {
        // BUILTIN_DROPS is kept. Once RECIPE_CACHE is empty, the next lookup that passes a
        // non-null level rebuilds it from that level's RecipeManager.
        DYNAMIC_CACHE.clear();
        RECIPE_CACHE.clear();
    }

    /**
     * Refresh the recipe cache from the current datapack RecipeManager.
     */
    public static void refreshRecipeCache(RecipeManager recipeManager) {
        // Cleared first so that recipes removed by a datapack reload do not linger. When two
        // recipes list the same item, put overwrites, so the one iterated last wins.
        RECIPE_CACHE.clear();
        for (RecipeHolder<?> holder : recipeManager.getRecipes()) {
            if (holder.value() instanceof AquariumDropRecipe dropRecipe) {
                // Register the specimen for every matching item.
                for (ItemStack stack : dropRecipe.specimen().getItems()) {
                    // Empty stacks from the ingredient are skipped, so air never becomes a key.
                    if (!stack.isEmpty()) {
                        RECIPE_CACHE.put(stack.getItem(), dropRecipe);
                    }
                }
            }
        }
    }

    /**
     * Ensure the builtin set is initialized.
     */
    public static synchronized void ensureInitialized() {
        if (initialized) return;
        initialized = true;

        // ---- Corals ----
        registerCoralFamily(Items.TUBE_CORAL_BLOCK, Items.TUBE_CORAL, Items.TUBE_CORAL_FAN, Items.DEAD_TUBE_CORAL_BLOCK, Items.DEAD_TUBE_CORAL, Items.DEAD_TUBE_CORAL_FAN);
        registerCoralFamily(Items.BRAIN_CORAL_BLOCK, Items.BRAIN_CORAL, Items.BRAIN_CORAL_FAN, Items.DEAD_BRAIN_CORAL_BLOCK, Items.DEAD_BRAIN_CORAL, Items.DEAD_BRAIN_CORAL_FAN);
        registerCoralFamily(Items.BUBBLE_CORAL_BLOCK, Items.BUBBLE_CORAL, Items.BUBBLE_CORAL_FAN, Items.DEAD_BUBBLE_CORAL_BLOCK, Items.DEAD_BUBBLE_CORAL, Items.DEAD_BUBBLE_CORAL_FAN);
        registerCoralFamily(Items.FIRE_CORAL_BLOCK, Items.FIRE_CORAL, Items.FIRE_CORAL_FAN, Items.DEAD_FIRE_CORAL_BLOCK, Items.DEAD_FIRE_CORAL, Items.DEAD_FIRE_CORAL_FAN);
        registerCoralFamily(Items.HORN_CORAL_BLOCK, Items.HORN_CORAL, Items.HORN_CORAL_FAN, Items.DEAD_HORN_CORAL_BLOCK, Items.DEAD_HORN_CORAL, Items.DEAD_HORN_CORAL_FAN);

        // ---- Other marine life ----
        registerMarineDefaults();
    }

    /**
     * Each of the three living forms mostly yields itself, then the other two living forms of the
     * family, then its own dead form at weight 5. Each list's weights sum to 100, so each weight
     * reads as a percentage. The dead items are outputs only and get no list of their own here.
     */
    private static void registerCoralFamily(Item coralBlock, Item coralPlant, Item coralFan, Item deadCoralBlock, Item deadCoralPlant, Item deadCoralFan) {
        addBuiltin(coralBlock, List.of(
                new AquariumDropEntry(new ItemStack(coralBlock), 55, 1, 1),
                new AquariumDropEntry(new ItemStack(coralPlant), 25, 1, 2),
                new AquariumDropEntry(new ItemStack(coralFan), 15, 1, 2),
                new AquariumDropEntry(new ItemStack(deadCoralBlock), 5, 1, 1)
        ));

        addBuiltin(coralPlant, List.of(
                new AquariumDropEntry(new ItemStack(coralPlant), 55, 1, 2),
                new AquariumDropEntry(new ItemStack(coralBlock), 25, 1, 1),
                new AquariumDropEntry(new ItemStack(coralFan), 15, 1, 2),
                new AquariumDropEntry(new ItemStack(deadCoralPlant), 5, 1, 1)
        ));

        addBuiltin(coralFan, List.of(
                new AquariumDropEntry(new ItemStack(coralFan), 55, 1, 2),
                new AquariumDropEntry(new ItemStack(coralBlock), 25, 1, 1),
                new AquariumDropEntry(new ItemStack(coralPlant), 15, 1, 2),
                new AquariumDropEntry(new ItemStack(deadCoralFan), 5, 1, 1)
        ));
    }

    /**
     * Every list registered here has weights summing to 100. For example, sea pickle is 75 + 15 +
     * 10 and prismarine shard is 60 + 30 + 5 + 5.
     */
    private static void registerMarineDefaults() {
        // Sea Pickle
        addBuiltin(Items.SEA_PICKLE, List.of(
                new AquariumDropEntry(new ItemStack(Items.SEA_PICKLE), 75, 1, 2),
                new AquariumDropEntry(new ItemStack(Items.GLOW_INK_SAC), 15, 1, 1),
                new AquariumDropEntry(new ItemStack(Items.PRISMARINE_CRYSTALS), 10, 1, 1)
        ));

        // Kelp & Seagrass
        addBuiltin(Items.KELP, List.of(
                new AquariumDropEntry(new ItemStack(Items.KELP), 80, 1, 3),
                new AquariumDropEntry(new ItemStack(Items.SEAGRASS), 15, 1, 2),
                new AquariumDropEntry(new ItemStack(Items.BONE_MEAL), 5, 1, 1)
        ));
        addBuiltin(Items.SEAGRASS, List.of(
                new AquariumDropEntry(new ItemStack(Items.SEAGRASS), 80, 1, 3),
                new AquariumDropEntry(new ItemStack(Items.KELP), 15, 1, 2),
                new AquariumDropEntry(new ItemStack(Items.PRISMARINE_SHARD), 5, 1, 1)
        ));

        // Sponge
        addBuiltin(Items.WET_SPONGE, List.of(
                new AquariumDropEntry(new ItemStack(Items.WET_SPONGE), 70, 1, 1),
                new AquariumDropEntry(new ItemStack(Items.SPONGE), 20, 1, 1),
                new AquariumDropEntry(new ItemStack(Items.SEA_PICKLE), 10, 1, 1)
        ));
        addBuiltin(Items.SPONGE, List.of(
                new AquariumDropEntry(new ItemStack(Items.SPONGE), 70, 1, 1),
                new AquariumDropEntry(new ItemStack(Items.WET_SPONGE), 20, 1, 1),
                new AquariumDropEntry(new ItemStack(Items.SEA_PICKLE), 10, 1, 1)
        ));

        // Prismarine variants
        addBuiltin(Items.PRISMARINE_SHARD, List.of(
                new AquariumDropEntry(new ItemStack(Items.PRISMARINE_SHARD), 60, 1, 2),
                new AquariumDropEntry(new ItemStack(Items.PRISMARINE_CRYSTALS), 30, 1, 2),
                new AquariumDropEntry(new ItemStack(Items.NAUTILUS_SHELL), 5, 1, 1),
                new AquariumDropEntry(new ItemStack(Items.GLOW_INK_SAC), 5, 1, 1)
        ));
        addBuiltin(Items.PRISMARINE_CRYSTALS, List.of(
                new AquariumDropEntry(new ItemStack(Items.PRISMARINE_CRYSTALS), 65, 1, 2),
                new AquariumDropEntry(new ItemStack(Items.PRISMARINE_SHARD), 25, 1, 2),
                new AquariumDropEntry(new ItemStack(Items.SEA_LANTERN), 10, 1, 1)
        ));
        addBuiltin(Items.SEA_LANTERN, List.of(
                new AquariumDropEntry(new ItemStack(Items.SEA_LANTERN), 55, 1, 1),
                new AquariumDropEntry(new ItemStack(Items.PRISMARINE_CRYSTALS), 30, 1, 2),
                new AquariumDropEntry(new ItemStack(Items.PRISMARINE_SHARD), 15, 1, 2)
        ));

        // Nautilus Shell
        addBuiltin(Items.NAUTILUS_SHELL, List.of(
                new AquariumDropEntry(new ItemStack(Items.NAUTILUS_SHELL), 70, 1, 1),
                new AquariumDropEntry(new ItemStack(Items.PRISMARINE_CRYSTALS), 20, 1, 1),
                new AquariumDropEntry(new ItemStack(Items.GLOW_INK_SAC), 10, 1, 1)
        ));

        // Glow Ink Sac
        addBuiltin(Items.GLOW_INK_SAC, List.of(
                new AquariumDropEntry(new ItemStack(Items.GLOW_INK_SAC), 75, 1, 2),
                new AquariumDropEntry(new ItemStack(Items.PRISMARINE_CRYSTALS), 15, 1, 1),
                new AquariumDropEntry(new ItemStack(Items.SEA_PICKLE), 10, 1, 1)
        ));

        // Ink Sac
        addBuiltin(Items.INK_SAC, List.of(
                new AquariumDropEntry(new ItemStack(Items.INK_SAC), 80, 1, 2),
                new AquariumDropEntry(new ItemStack(Items.GLOW_INK_SAC), 20, 1, 1)
        ));

        // Lily Pad
        addBuiltin(Items.LILY_PAD, List.of(
                new AquariumDropEntry(new ItemStack(Items.LILY_PAD), 80, 1, 2),
                new AquariumDropEntry(new ItemStack(Items.SEAGRASS), 20, 1, 1)
        ));

        // Turtle Scute
        addBuiltin(Items.TURTLE_SCUTE, List.of(
                new AquariumDropEntry(new ItemStack(Items.TURTLE_SCUTE), 70, 1, 1),
                new AquariumDropEntry(new ItemStack(Items.SEAGRASS), 30, 1, 2)
        ));
    }

    private static void addBuiltin(Item specimen, List<AquariumDropEntry> entries) {
        // Null and air are ignored. A second call for the same item replaces its earlier list.
        if (specimen != null && specimen != Items.AIR) {
            BUILTIN_DROPS.put(specimen, entries);
        }
    }

    // ============ Public API ============

    public static boolean isValidSpecimen(Item item, @Nullable Level level) {
        // This method only answers whether an item has any drop source. It does not check
        // min_volume, so an item can be valid here and still get an empty list from getDropEntries
        // when the volume is too small.
        if (item == null || item == Items.AIR) return false;
        ensureInitialized();

        // 1. Cached datapack recipe.
        if (RECIPE_CACHE.containsKey(item)) return true;

        // 2. Builtin fallback.
        if (BUILTIN_DROPS.containsKey(item)) return true;

        // 3. Lazy refresh if datapack not loaded yet.
        if (level != null && RECIPE_CACHE.isEmpty()) {
            // Builtin items have already returned true before this point, so the lazy refresh runs
            // only for items without a builtin list, and only while the recipe cache is empty.
            refreshRecipeCache(level.getRecipeManager());
            if (RECIPE_CACHE.containsKey(item)) return true;
        }

        // 4. Dynamic: any marine item qualifies when enabled in the config.
        boolean enableDynamic = true;
        // The dynamic check stays enabled when the config spec is not loaded or reading it throws.
        // Only this method reads the setting; getDropEntries and getAllKnownSpecimens build or
        // list dynamic items without it.
        try {
            if (AquariumConfig.SPEC.isLoaded()) {
                enableDynamic = AquariumConfig.ENABLE_DYNAMIC_FALLBACK.get();
            }
        } catch (Exception ignored) {
            // Config not available — use default.
        }
        return enableDynamic && isDynamicMarineSpecimen(item);
    }

    /**
     * Check if an item is a known marine/coral block for the dynamic fallback.
     */
    private static boolean isDynamicMarineSpecimen(Item item) {
        // The tag test is done on a stack of the item. The block-class tests also catch block
        // items that are outside both tags, such as sponges and sea pickles.
        ItemStack stack = new ItemStack(item);
        if (stack.is(CORAL_BLOCKS_TAG) || stack.is(CORALS_TAG)) return true;
        if (item instanceof BlockItem blockItem) {
            Block block = blockItem.getBlock();
            return block instanceof CoralBlock
                    || block instanceof BaseCoralPlantTypeBlock
                    || block instanceof SeaPickleBlock
                    || block instanceof SpongeBlock
                    || block instanceof WetSpongeBlock;
        }
        return false;
    }

    /**
     * Get the drop entry list for a specimen. Priority: datapack recipe > builtin > dynamic.
     *
     * @param innerVolume current inner volume size, checked against a recipe's min_volume
     */
    public static List<AquariumDropEntry> getDropEntries(Item specimen, @Nullable Level level, int innerVolume) {
        // Null or air gives an empty list before any initialization or cache work.
        if (specimen == null || specimen == Items.AIR) return Collections.emptyList();
        ensureInitialized();

        // Lazy refresh the recipe cache.
        if (level != null && RECIPE_CACHE.isEmpty()) {
            refreshRecipeCache(level.getRecipeManager());
        }

        // 1. Datapack recipe.
        AquariumDropRecipe recipe = RECIPE_CACHE.get(specimen);
        // When a recipe exists for the item, it alone decides the result. For example, with
        // min_volume 27 and innerVolume 8 the result is empty, even if a builtin list exists for
        // that item.
        if (recipe != null) {
            // Enforce min_volume requirement.
            if (innerVolume >= recipe.minVolume()) {
                // The recipe's own list is returned, not a copy. Builtin and dynamic lists are
                // likewise the stored List.of instances.
                return recipe.drops();
            }
            // Volume too small — no drops available.
            return Collections.emptyList();
        }

        // 2. Builtin fallback.
        List<AquariumDropEntry> builtin = BUILTIN_DROPS.get(specimen);
        if (builtin != null) return builtin;

        // 3. Dynamic fallback.
        if (isDynamicMarineSpecimen(specimen)) {
            // Each dynamic item gets one list, built once and cached. With weights 85 and 15
            // (total 100), a roll of 0–84 gives the specimen itself and 85–99 a sea pickle.
            return DYNAMIC_CACHE.computeIfAbsent(specimen, key -> List.of(
                    new AquariumDropEntry(new ItemStack(key), 85, 1, 2),
                    new AquariumDropEntry(new ItemStack(Items.SEA_PICKLE), 15, 1, 1)
            ));
        }

        return Collections.emptyList();
    }

    /**
     * Return all known specimen items: builtin, datapack and dynamic marine items.
     */
    public static List<Item> getAllKnownSpecimens(@Nullable Level level) {
        ensureInitialized();

        if (level != null && RECIPE_CACHE.isEmpty()) {
            refreshRecipeCache(level.getRecipeManager());
        }

        // Order follows builtin registration order (LinkedHashMap), then recipe items, then
        // registry items that pass the dynamic check. The contains checks keep each item to a
        // single entry.
        List<Item> result = new ArrayList<>(BUILTIN_DROPS.keySet());
        for (Item item : RECIPE_CACHE.keySet()) {
            if (!result.contains(item)) {
                result.add(item);
            }
        }
        for (Item item : BuiltInRegistries.ITEM) {
            if (!result.contains(item) && isDynamicMarineSpecimen(item)) {
                result.add(item);
            }
        }
        return result;
    }

    // ============ Rolled drop with index metadata ============

    /**
     * A rolled drop along with whether it came from a secondary entry.
     */
    public record RolledDrop(ItemStack stack, boolean isSecondary) {}

    /**
     * Roll a drop from a weighted list and track which entry was selected by index.
     * The {@link RolledDrop#isSecondary()} flag is true for any index > 0.
     */
    public static RolledDrop rollDropWithIndex(List<AquariumDropEntry> entries, RandomSource random) {
        // A null or empty list gives an empty, non-secondary drop.
        if (entries == null || entries.isEmpty()) return new RolledDrop(ItemStack.EMPTY, false);

        int totalWeight = 0;
        for (AquariumDropEntry entry : entries) {
            // Weights below 1 count as 1, so an entry with weight 0 or less can still be picked at
            // the lowest odds.
            totalWeight += Math.max(1, entry.weight());
        }

        // Because each entry adds at least 1, this is reached only if the int sum overflowed.
        if (totalWeight <= 0) return new RolledDrop(ItemStack.EMPTY, false);

        // The roll lies in [0, totalWeight) and is walked against cumulative weights. For example,
        // with weights 55/25/15/5 a roll of 70 passes 55 but is below 80, so it picks index 1 and
        // marks it secondary.
        int roll = random.nextInt(totalWeight);
        int cumulative = 0;
        for (int i = 0; i < entries.size(); i++) {
            AquariumDropEntry entry = entries.get(i);
            cumulative += Math.max(1, entry.weight());
            if (roll < cumulative) {
                int count = entry.rollCount(random);
                // The template is copied before the count is set, so the stored entry keeps its
                // own count. The count comes from rollCount, which clamps to at least 1.
                ItemStack stack = entry.item().copy();
                stack.setCount(count);
                return new RolledDrop(stack, i > 0);
            }
        }

        // The loop always matches because roll is below the same weight sum. This first-entry
        // result is therefore reached only when that sum has wrapped around.
        AquariumDropEntry fallback = entries.get(0);
        ItemStack stack = fallback.item().copy();
        stack.setCount(fallback.rollCount(random));
        return new RolledDrop(stack, false);
    }


}
