// Stand-in for AE2 19's StorageCells: the basic cell handler for IBasicCellItem stacks.
package appeng.api.storage;

import appeng.api.storage.cells.*;
import appeng.me.cells.BasicCellInventory;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public final class StorageCells {
	public static boolean isCellHandled(ItemStack stack) { return getCellInventory(stack, null) != null; }
	@Nullable public static StorageCell getCellInventory(ItemStack stack, @Nullable ISaveProvider host) {
		return BasicCellInventory.createInventory(stack, host);
	}
}
