// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.*;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public interface BuiltInRegistries {
	Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")), null);
	Registry<Block> BLOCK = create(Registries.BLOCK, "air");
	Registry<Item> ITEM = create(Registries.ITEM, "air");
	Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE, null);
	Registry<MenuType<?>> MENU = create(Registries.MENU, null);
	Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB, null);
	Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = create(Registries.RECIPE_SERIALIZER, null);
	Registry<RecipeType<?>> RECIPE_TYPE = create(Registries.RECIPE_TYPE, null);
	Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE, null);
	private static <T> Registry<T> create(ResourceKey<Registry<T>> key, String defaultId) {
		return Registry.register(REGISTRY, key.location(),
				new Registry<>(key, defaultId == null ? null : ResourceLocation.withDefaultNamespace(defaultId)));
	}
}
