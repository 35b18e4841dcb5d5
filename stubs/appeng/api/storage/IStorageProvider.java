// Stand-in for AE2's IStorageProvider.
package appeng.api.storage;

import appeng.api.networking.IManagedGridNode;

public interface IStorageProvider {
	void mountInventories(IStorageMounts storageMounts);
	static void requestUpdate(IManagedGridNode managedNode) {
		var node = managedNode.getNode();
		if (node != null) { node.getGrid().getStorageService().refreshNodeStorageProvider(node); }
	}
}
