// Stand-in for AE2 19's grid: its nodes, the AE power put into it, and the storage its nodes mount.
package appeng.me;

import appeng.api.config.*;
import appeng.api.networking.*;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.*;
import appeng.api.storage.*;
import java.util.*;
import net.minecraft.network.chat.Component;

public class Grid implements IGrid, IEnergyService, IStorageService, MEStorage {
	private final Set<GridNode> nodes = new LinkedHashSet<>();
	private final List<MEStorage> mounted = new ArrayList<>();
	private double storedPower;
	void add(GridNode node) { nodes.add(node); node.grid = this; }
	void remove(GridNode node) { nodes.remove(node); remount(); }
	public void merge(Grid other) {
		if (other != this) { List.copyOf(other.nodes).forEach(this::add); storedPower += other.storedPower; remount(); }
	}
	private void remount() {
		mounted.clear();
		for (GridNode node : nodes) {
			IStorageProvider provider = node.getService(IStorageProvider.class);
			if (provider != null) { provider.mountInventories((inventory, priority) -> mounted.add(inventory)); }
		}
	}
	@Override public IEnergyService getEnergyService() { return this; }
	@Override public IStorageService getStorageService() { return this; }
	@Override public boolean isNetworkPowered() { return storedPower > 0; }
	@Override public double getStoredPower() { return storedPower; }
	@Override public double injectPower(double amount, Actionable mode) {
		if (mode == Actionable.MODULATE) { storedPower += amount; }
		return 0;
	}
	@Override public double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier) {
		double taken = Math.min(storedPower, multiplier.multiply(amount));
		if (mode == Actionable.MODULATE) { storedPower -= taken; }
		return multiplier.divide(taken);
	}
	@Override public MEStorage getInventory() { return this; }
	@Override public void refreshNodeStorageProvider(IGridNode node) { remount(); }
	@Override public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
		long inserted = 0;
		for (MEStorage storage : List.copyOf(mounted)) { inserted += storage.insert(what, amount - inserted, mode, source); }
		return inserted;
	}
	@Override public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
		long extracted = 0;
		for (MEStorage storage : List.copyOf(mounted)) { extracted += storage.extract(what, amount - extracted, mode, source); }
		return extracted;
	}
	@Override public void getAvailableStacks(KeyCounter out) { mounted.forEach(storage -> storage.getAvailableStacks(out)); }
	@Override public Component getDescription() { return Component.literal("ME network"); }
}
