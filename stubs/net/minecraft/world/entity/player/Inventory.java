// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
	public final Player player;
	public Inventory(Player player) { super(41); this.player = player; }
	/**
	 * Merges into slots 0 to 35 in index order, then fills empty ones; Minecraft tries the
	 * selected hotbar slot and the offhand first.
	 */
	public boolean add(ItemStack stack) {
		for (int pass = 0; pass < 2; pass++) {
			for (int slot = 0; slot < 36 && !stack.isEmpty(); slot++) {
				ItemStack held = getItem(slot);
				if (pass == 1 && held.isEmpty()) {
					setItem(slot, stack.split(stack.getMaxStackSize()));
				} else if (pass == 0 && !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
					int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
					held.grow(moved);
					stack.shrink(moved);
				}
			}
		}
		return stack.isEmpty();
	}
	public Component getDisplayName() { return Component.translatable("container.inventory"); }
}
