// Stand-in for Minecraft's MinecraftServer: one level; recipes and item tags from datapack folders.
package net.minecraft.server;

import com.google.gson.*;
import com.mojang.serialization.JsonOps;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.BiConsumer;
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

/**
 * Loads only item tags and recipes from datapack folders, and does so synchronously inside the
 * constructor; Minecraft's server also loads worlds and runs ticks, and its resource reload is
 * asynchronous.
 */
public class MinecraftServer {
	private static final Logger LOGGER = LoggerFactory.getLogger("MinecraftServer");
	private final RecipeManager recipeManager = new RecipeManager();
	private final Level overworld = new Level(recipeManager, false);
	public MinecraftServer(Path... datapacks) { ServerLifecycleHooks.handleServerAboutToStart(this); reloadResources(datapacks); }
	public RecipeManager getRecipeManager() { return recipeManager; }
	public Level overworld() { return overworld; }
	public void reloadResources(Path... datapacks) {
		Map<TagKey<Item>, List<Item>> tags = new HashMap<>();
		List<RecipeHolder<?>> recipes = new ArrayList<>();
		for (Path pack : datapacks) {
			// A later pack replaces a tag with the same id outright, and every value is parsed as
			// an item id; Minecraft merges tags across packs unless replace is set, and also
			// accepts #tag references and optional entries.
			read(pack, "tags/item/", (id, json) -> tags.put(TagKey.create(Registries.ITEM, id), json.getAsJsonObject().getAsJsonArray("values")
					.asList().stream().map(value -> BuiltInRegistries.ITEM.get(ResourceLocation.parse(value.getAsString()))).toList()));
			read(pack, "recipe/", (id, json) -> {
				var serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.getAsJsonObject().get("type").getAsString()));
				var recipe = serializer == null ? null : serializer.codec().codec().parse(JsonOps.INSTANCE, json);
				if (recipe != null && recipe.result().isPresent()) {
					recipes.add(new RecipeHolder<Recipe<?>>(id, recipe.result().get()));
				} else { LOGGER.error("Couldn't load recipe {}: {}", id, recipe == null ? "unknown type" : recipe.error().orElse("")); }
			});
		}
		BuiltInRegistries.ITEM.bindTags(tags);
		recipeManager.replaceRecipes(recipes);
		NeoForge.EVENT_BUS.post(new TagsUpdatedEvent());
	}
	// Hands each data/<namespace>/<kind><path>.json of the pack to the action as <namespace>:<path>.
	private static void read(Path pack, String kind, BiConsumer<ResourceLocation, JsonElement> action) {
		Path data = pack.resolve("data");
		try (Stream<Path> files = Files.walk(data)) {
			for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
				Path relative = data.relativize(file);
				String path = relative.subpath(1, relative.getNameCount()).toString().replace('\\', '/');
				if (path.startsWith(kind)) {
					try (Reader reader = Files.newBufferedReader(file)) {
						action.accept(ResourceLocation.fromNamespaceAndPath(relative.getName(0).toString(), path.substring(kind.length(), path.length() - 5)),
								JsonParser.parseReader(reader));
					}
				}
			}
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}
}
