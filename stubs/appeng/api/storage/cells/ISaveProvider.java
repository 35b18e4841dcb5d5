// Stand-in for AE2's ISaveProvider.
package appeng.api.storage.cells;

public interface ISaveProvider { void saveChanges(); }
