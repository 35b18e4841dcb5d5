// Stand-in for AE2's AEItems: the cells and cards the mod uses.
package appeng.core.definitions;

import appeng.api.stacks.AEKeyType;
import appeng.items.storage.BasicStorageCell;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public interface AEItems {
	ItemDefinition<BasicStorageCell> ITEM_CELL_1K = item("item_storage_cell_1k", new BasicStorageCell(new Item.Properties(), AEKeyType.items(), 1024, 8, 63));
	ItemDefinition<BasicStorageCell> ITEM_CELL_4K = item("item_storage_cell_4k", new BasicStorageCell(new Item.Properties(), AEKeyType.items(), 4096, 32, 63));
	ItemDefinition<BasicStorageCell> FLUID_CELL_1K = item("fluid_storage_cell_1k", new BasicStorageCell(new Item.Properties(), AEKeyType.fluids(), 1024, 8, 18));
	/**
	 * Speed and void cards are plain items here, while AE2 makes them upgrade card items.
	 */
	ItemDefinition<Item> SPEED_CARD = item("speed_card", new Item(new Item.Properties()));
	ItemDefinition<Item> VOID_CARD = item("void_card", new Item(new Item.Properties()));
	private static <T extends Item> ItemDefinition<T> item(String name, T item) {
		ResourceLocation id = ResourceLocation.fromNamespaceAndPath("ae2", name);
		return new ItemDefinition<>(id, Registry.register(BuiltInRegistries.ITEM, id, item));
	}
}
