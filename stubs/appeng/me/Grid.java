// Stand-in for AE2's Grid: its nodes, stored AE power and mounted storage.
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
			// The priority is dropped, so storage is tried in node order; AE2 orders mounted
			// storage by priority.
			if (provider != null) { provider.mountInventories((inventory, priority) -> mounted.add(inventory)); }
		}
	}
	public IEnergyService getEnergyService() { return this; }
	public IStorageService getStorageService() { return this; }
	public boolean isNetworkPowered() { return storedPower > 0; }
	public double getStoredPower() { return storedPower; }
	/**
	 * Stores any amount and returns 0 left over; AE2 returns the part the grid cannot store.
	 */
	public double injectPower(double amount, Actionable mode) {
		if (mode == Actionable.MODULATE) { storedPower += amount; }
		return 0;
	}
	public double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier) {
		double taken = Math.min(storedPower, multiplier.multiply(amount));
		if (mode == Actionable.MODULATE) { storedPower -= taken; }
		return multiplier.divide(taken);
	}
	public MEStorage getInventory() { return this; }
	public void refreshNodeStorageProvider(IGridNode node) { remount(); }
	public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
		long inserted = 0;
		for (MEStorage storage : List.copyOf(mounted)) { inserted += storage.insert(what, amount - inserted, mode, source); }
		return inserted;
	}
	public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
		long extracted = 0;
		for (MEStorage storage : List.copyOf(mounted)) { extracted += storage.extract(what, amount - extracted, mode, source); }
		return extracted;
	}
	public void getAvailableStacks(KeyCounter out) { mounted.forEach(storage -> storage.getAvailableStacks(out)); }
	public Component getDescription() { return Component.literal("ME network"); }
}
