// Stand-in for Minecraft's SimpleContainer.
package net.minecraft.world;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
	private final List<ItemStack> items;
	public SimpleContainer(int size) { this.items = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)); }
	public int getContainerSize() { return items.size(); }
	public ItemStack getItem(int slot) { return items.get(slot); }
	public void setItem(int slot, ItemStack stack) { items.set(slot, stack); setChanged(); }
	public ItemStack removeItem(int slot, int amount) {
		ItemStack removed = getItem(slot).split(amount);
		if (!removed.isEmpty()) { setChanged(); }
		return removed;
	}
	/**
	 * Does nothing here; Minecraft's SimpleContainer notifies the listeners added to it.
	 */
	public void setChanged() { }
	public void clearContent() { Collections.fill(items, ItemStack.EMPTY); setChanged(); }
}
