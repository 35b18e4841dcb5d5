// Stand-in for Minecraft 1.21.1's MinecraftServer: one level, and the recipes and item tags of its datapack folders.
package net.minecraft.server;

import com.google.gson.*;
import com.mojang.serialization.JsonOps;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.slf4j.*;

public class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger("MinecraftServer");
    private final RecipeManager recipeManager = new RecipeManager();
    private final Level overworld = new Level(recipeManager, false);
    public MinecraftServer(Path... datapacks) {
        ServerLifecycleHooks.handleServerAboutToStart(this);
        reloadResources(datapacks);
    }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public Level overworld() { return overworld; }
    public void reloadResources(Path... datapacks) {
        Map<TagKey<Item>, List<Item>> tags = new HashMap<>();
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        for (Path pack : datapacks) {
            forEachJson(pack, "tags/item", (id, json) -> tags.put(TagKey.create(Registries.ITEM, id), json.getAsJsonObject().getAsJsonArray("values")
                    .asList().stream().map(value -> BuiltInRegistries.ITEM.get(ResourceLocation.parse(value.getAsString()))).toList()));
            forEachJson(pack, "recipe", (id, json) -> {
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.getAsJsonObject().get("type").getAsString()));
                var recipe = serializer == null ? null : serializer.codec().codec().parse(JsonOps.INSTANCE, json);
                if (recipe == null || recipe.result().isEmpty()) {
                    LOGGER.error("Couldn't parse recipe {}: {}", id, recipe == null ? "unknown type" : recipe.error().orElse(""));
                } else { recipes.add(new RecipeHolder<Recipe<?>>(id, recipe.result().get())); }
            });
        }
        BuiltInRegistries.ITEM.bindTags(tags);
        recipeManager.replaceRecipes(recipes);
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent());
    }
    private static void forEachJson(Path pack, String kind, java.util.function.BiConsumer<ResourceLocation, JsonElement> action) {
        try (Stream<Path> namespaces = Files.list(pack.resolve("data"))) {
            for (Path namespace : namespaces.toList()) {
                Path root = namespace.resolve(kind);
                if (!Files.isDirectory(root)) { continue; }
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                        String path = root.relativize(file).toString().replace('\\', '/').replaceFirst("\\.json$", "");
                        try (Reader reader = Files.newBufferedReader(file)) {
                            action.accept(ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString(), path), JsonParser.parseReader(reader));
                        }
                    }
                }
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
