// Stand-in for Minecraft 1.21.1's SimpleContainer: a fixed number of slots.
package net.minecraft.world;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
	private final List<ItemStack> items;
	public SimpleContainer(int size) { this.items = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)); }
	@Override public int getContainerSize() { return items.size(); }
	@Override public ItemStack getItem(int slot) { return items.get(slot); }
	@Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); setChanged(); }
	@Override public ItemStack removeItem(int slot, int amount) {
		ItemStack removed = getItem(slot).split(amount);
		if (!removed.isEmpty()) { setChanged(); }
		return removed;
	}
	@Override public void setChanged() { }
	@Override public void clearContent() { Collections.fill(items, ItemStack.EMPTY); setChanged(); }
}
