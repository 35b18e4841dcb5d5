// Stand-in for AE2's BasicStorageCell item.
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
	public AEKeyType getKeyType() { return keyType; }
	public int getBytes(ItemStack cellItem) { return totalBytes; }
	public int getBytesPerType(ItemStack cellItem) { return bytesPerType; }
	public int getTotalTypes(ItemStack cellItem) { return totalTypes; }
}
