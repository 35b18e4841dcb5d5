// Stand-in for AE2's StorageCells.
package appeng.api.storage;

import appeng.api.storage.cells.*;
import appeng.me.cells.BasicCellInventory;
import net.minecraft.world.item.ItemStack;

public final class StorageCells {
	public static boolean isCellHandled(ItemStack stack) { return getCellInventory(stack, null) != null; }
	/**
	 * Only basic cells are recognised here; AE2 asks every registered cell handler.
	 */
	public static StorageCell getCellInventory(ItemStack stack, ISaveProvider host) {
		return BasicCellInventory.createInventory(stack, host);
	}
}
