// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
	public final List<Slot> slots = new ArrayList<>();
	public final int containerId;
	private final MenuType<?> menuType;
	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
	public MenuType<?> getType() { return menuType; }
	protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); return slot; }
	public abstract ItemStack quickMoveStack(Player player, int index);
	public abstract boolean stillValid(Player player);
	protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
		return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)
				&& player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
	}
	protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
		boolean moved = false;
		for (int n = 0; n < endIndex - startIndex && stack.isStackable() && !stack.isEmpty(); n++) {
			Slot slot = slots.get(reverseDirection ? endIndex - 1 - n : startIndex + n);
			ItemStack held = slot.getItem();
			int room = slot.getMaxStackSize(held) - held.getCount();
			if (!held.isEmpty() && ItemStack.isSameItemSameComponents(stack, held) && room > 0) {
				int added = Math.min(room, stack.getCount());
				held.grow(added);
				stack.shrink(added);
				slot.setChanged();
				moved = true;
			}
		}
		for (int n = 0; n < endIndex - startIndex && !stack.isEmpty(); n++) {
			Slot slot = slots.get(reverseDirection ? endIndex - 1 - n : startIndex + n);
			if (!slot.hasItem() && slot.mayPlace(stack)) {
				slot.setByPlayer(stack.split(slot.getMaxStackSize(stack)));
				slot.setChanged();
				return true;
			}
		}
		return moved;
	}
}
