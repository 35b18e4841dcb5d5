// Stand-in for AE2's IStorageService.
package appeng.api.networking.storage;

import appeng.api.networking.IGridNode;
import appeng.api.storage.MEStorage;

public interface IStorageService {
	MEStorage getInventory();
	void refreshNodeStorageProvider(IGridNode node);
}
