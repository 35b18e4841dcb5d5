// Stand-in for AE2's StorageCell.
package appeng.api.storage.cells;

import appeng.api.storage.MEStorage;

public interface StorageCell extends MEStorage { void persist(); }
