// Stand-in for Minecraft's Container.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
	int getContainerSize();
	ItemStack getItem(int slot);
	void setItem(int slot, ItemStack stack);
	ItemStack removeItem(int slot, int amount);
	void setChanged();
	void clearContent();
	default int getMaxStackSize() { return 99; }
}
