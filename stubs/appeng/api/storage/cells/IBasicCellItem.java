// Stand-in for AE2's IBasicCellItem.
package appeng.api.storage.cells;

import appeng.api.stacks.AEKeyType;
import net.minecraft.world.item.ItemStack;

public interface IBasicCellItem {
	AEKeyType getKeyType();
	int getBytes(ItemStack cellItem);
	int getBytesPerType(ItemStack cellItem);
	int getTotalTypes(ItemStack cellItem);
	default boolean isStorageCell(ItemStack i) { return true; }
}
