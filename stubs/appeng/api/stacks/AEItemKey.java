// Stand-in for AE2's AEItemKey.
package appeng.api.stacks;

import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;

public final class AEItemKey extends AEKey {
	private final ItemStack stack;
	private AEItemKey(ItemStack stack) { this.stack = stack.copyWithCount(1); }
	public static AEItemKey of(ItemStack stack) { return stack.isEmpty() ? null : new AEItemKey(stack); }
	public static AEItemKey of(ItemLike item) { return of(new ItemStack(item)); }
	public AEKeyType getType() { return AEKeyType.items(); }
	public int getMaxStackSize() { return stack.getMaxStackSize(); }
	public ItemStack toStack(int count) { return stack.copyWithCount(count); }
	public boolean equals(Object o) { return o instanceof AEItemKey key && ItemStack.isSameItemSameComponents(stack, key.stack); }
	public int hashCode() { return ItemStack.hashItemAndComponents(stack); }
	public String toString() { return stack.getItem().toString(); }
}
