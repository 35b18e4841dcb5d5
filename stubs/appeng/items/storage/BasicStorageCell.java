// Stand-in for AE2 19's BasicStorageCell item.
package appeng.items.storage;

import appeng.api.stacks.AEKeyType;
import appeng.api.storage.cells.IBasicCellItem;
import net.minecraft.world.item.*;

public class BasicStorageCell extends Item implements IBasicCellItem {
	private final AEKeyType keyType;
	private final int totalBytes;
	private final int bytesPerType;
	private final int totalTypes;
	public BasicStorageCell(Properties properties, AEKeyType keyType, int totalBytes, int bytesPerType, int totalTypes) {
		super(properties.stacksTo(1));
		this.keyType = keyType;
		this.totalBytes = totalBytes;
		this.bytesPerType = bytesPerType;
		this.totalTypes = totalTypes;
	}
	@Override public AEKeyType getKeyType() { return keyType; }
	@Override public int getBytes(ItemStack cellItem) { return totalBytes; }
	@Override public int getBytesPerType(ItemStack cellItem) { return bytesPerType; }
	@Override public int getTotalTypes(ItemStack cellItem) { return totalTypes; }
}
