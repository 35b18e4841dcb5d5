/*
 * Checks which items the aquarium accepts as specimens and what they drop. Tests that need data
 * write JSON files under data/ in a temporary pack folder and start a MinecraftServer on it, and
 * that server's overworld then answers AquariumDropRegistry queries. Fixtures.level() is called
 * before each load and again after every test. The tests cover datapack recipes with a min_volume,
 * the coral fallback and its config switch, and weighted rolls that flag the second entry as
 * secondary.
 */
package de.calbetor.ae2aquarium.recipe;

import static org.junit.jupiter.api.Assertions.*;

import de.calbetor.ae2aquarium.Fixtures;
import de.calbetor.ae2aquarium.config.AquariumConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CoralBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AquariumDropRegistryTest {
    @TempDir
    Path pack;

    private Level load(String path, String json) throws IOException {
        Fixtures.level();
        // path is relative to the pack's data folder, so test/recipe/kelp.json ends up at
        // data/test/recipe/kelp.json.
        Path file = pack.resolve("data/" + path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        // The server reads everything written to the pack so far, including files a test wrote
        // before calling load.
        return new MinecraftServer(pack).overworld();
    }

    @AfterEach
    void forgetThePack() {
        Fixtures.level();
    }

    @Test
    void aDatapackRecipeReplacesTheBuiltinTableOnceTheTankReachesItsMinVolume() throws IOException {
        // Written into the pack before load, so it is read together with the kelp recipe.
        Files.createDirectories(pack.resolve("data/test/recipe"));
        // A sponge recipe with no drops list at all.
        Files.writeString(pack.resolve("data/test/recipe/no_drops.json"), "{\"type\": \"ae2aquarium:aquarium_drop\", \"specimen\": {\"item\": \"minecraft:sponge\"}}");
        Level level = load("test/recipe/kelp.json", """
                {"type": "ae2aquarium:aquarium_drop", "specimen": {"item": "minecraft:kelp"}, "min_volume": 8,
                 "drops": [{"item": {"id": "minecraft:prismarine_shard", "count": 1}, "weight": 3, "min_count": 1, "max_count": 2}]}""");

        // ItemStack has no value equality, so the lists are compared through toString. At volume
        // 8, exactly the min_volume, kelp yields only the datapack entry: weight 3, count 1 to 2.
        assertEquals(List.of(new AquariumDropEntry(new ItemStack(Items.PRISMARINE_SHARD), 3, 1, 2)).toString(),
                AquariumDropRegistry.getDropEntries(Items.KELP, level, 8).toString());
        // At volume 7 the recipe does not apply and the result is empty; the built-in table is not
        // used instead.
        assertTrue(AquariumDropRegistry.getDropEntries(Items.KELP, level, 7).isEmpty());
        // The sponge recipe without drops still gives an entry whose first item is the sponge
        // itself.
        assertTrue(AquariumDropRegistry.getDropEntries(Items.SPONGE, level, 18).get(0).item().is(Items.SPONGE));
        // The pack has no recipe for sea pickle, yet it still drops itself.
        assertTrue(AquariumDropRegistry.getDropEntries(Items.SEA_PICKLE, level, 18).get(0).item().is(Items.SEA_PICKLE));
    }

    @Test
    void moddedCoralAndItemsTaggedAsCoralsAreSpecimensWhileTheFallbackIsOn() throws IOException {
        // A CoralBlock and its BlockItem are registered under the test namespace, and no recipe in
        // the pack names them.
        var coral = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("test", "glow_coral_block"),
                new CoralBlock(BlockBehaviour.Properties.of()));
        Item moddedCoral = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("test", "glow_coral_block"),
                new BlockItem(coral, new Item.Properties()));
        // Overrides the corals item tag so that it lists ink sac and stone.
        Level level = load("minecraft/tags/item/corals.json", "{\"values\": [\"minecraft:ink_sac\", \"minecraft:stone\"]}");

        // The modded coral is accepted and drops itself. Stone is accepted only through the tag,
        // and bone meal is in neither group.
        assertTrue(AquariumDropRegistry.isValidSpecimen(moddedCoral, level));
        assertTrue(AquariumDropRegistry.getDropEntries(moddedCoral, level, 1).get(0).item().is(moddedCoral));
        assertTrue(AquariumDropRegistry.isValidSpecimen(Items.STONE, level));
        assertFalse(AquariumDropRegistry.isValidSpecimen(Items.BONE_MEAL, level));
        // With the fallback off, both the modded coral and the tagged stone are rejected. The
        // finally block turns the fallback back on because the config is shared.
        AquariumConfig.ENABLE_DYNAMIC_FALLBACK.set(false);
        try {
            assertFalse(AquariumDropRegistry.isValidSpecimen(moddedCoral, level));
            assertFalse(AquariumDropRegistry.isValidSpecimen(Items.STONE, level));
        } finally {
            AquariumConfig.ENABLE_DYNAMIC_FALLBACK.set(true);
        }
    }

    @Test
    void rollsMarkLaterEntriesSecondaryAndStayWithinTheirCounts() {
        // Both entries have weight 1. Kelp counts range from 2 to 3 and seagrass is fixed at 4, so
        // each roll's count shows which entry it came from.
        var entries = List.of(new AquariumDropEntry(new ItemStack(Items.KELP), 1, 2, 3), new AquariumDropEntry(new ItemStack(Items.SEAGRASS), 1, 4, 4));
        // A fixed seed makes the 100 rolls the same on every run.
        var random = RandomSource.create(1L);
        boolean[] seen = new boolean[2];
        for (int i = 0; i < 100; i++) {
            var drop = AquariumDropRegistry.rollDropWithIndex(entries, random);
            boolean secondary = drop.stack().is(Items.SEAGRASS);
            seen[secondary ? 1 : 0] = true;
            // Seagrass, the second entry, must be flagged secondary, and kelp, the first, must
            // not.
            assertEquals(secondary, drop.isSecondary());
            assertTrue(secondary ? drop.stack().getCount() == 4 : drop.stack().getCount() >= 2 && drop.stack().getCount() <= 3);
        }
        // With equal weights and this seed, 100 rolls must hit both entries.
        assertTrue(seen[0] && seen[1]);
    }
}
