// Stand-in for AE2's IGrid.
package appeng.api.networking;

import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.storage.IStorageService;

public interface IGrid {
	IEnergyService getEnergyService();
	IStorageService getStorageService();
}
