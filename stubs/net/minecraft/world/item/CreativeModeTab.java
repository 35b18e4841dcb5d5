// Stand-in for Minecraft's CreativeModeTab: its own builder.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
	private Component displayName;
	private DisplayItemsGenerator displayItemsGenerator;
	public static CreativeModeTab builder() { return new CreativeModeTab(); }
	public CreativeModeTab title(Component displayName) { this.displayName = displayName; return this; }
	/**
	 * Drops the icon supplier; Minecraft keeps it for the tab button.
	 */
	public CreativeModeTab icon(Supplier<ItemStack> iconGenerator) { return this; }
	public CreativeModeTab displayItems(DisplayItemsGenerator displayItemsGenerator) {
		this.displayItemsGenerator = displayItemsGenerator;
		return this;
	}
	public CreativeModeTab build() { return this; }
	public Component getDisplayName() { return displayName; }
	/**
	 * Runs the generator again on each call with empty parameters; Minecraft builds the list once
	 * per rebuild and passes enabled features and permissions.
	 */
	public List<ItemStack> getDisplayItems() {
		List<ItemStack> items = new ArrayList<>();
		displayItemsGenerator.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
		return items;
	}
	public static final class ItemDisplayParameters { }
	public interface Output { void accept(ItemLike item); }
	public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }
}
