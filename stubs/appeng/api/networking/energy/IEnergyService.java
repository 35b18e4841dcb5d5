// Stand-in for AE2's IEnergyService.
package appeng.api.networking.energy;

import appeng.api.config.*;

public interface IEnergyService {
	boolean isNetworkPowered();
	double getStoredPower();
	double injectPower(double amount, Actionable mode);
	double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier);
}
