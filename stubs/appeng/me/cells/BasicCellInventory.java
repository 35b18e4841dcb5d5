// Stand-in for AE2's BasicCellInventory: each type costs bytesPerType bytes, every 8 items one byte.
package appeng.me.cells;

import appeng.api.config.Actionable;
import appeng.api.ids.AEComponents;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.*;
import appeng.api.storage.cells.*;
import it.unimi.dsi.fastutil.objects.Object2LongLinkedOpenHashMap;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class BasicCellInventory implements StorageCell {
	private final IBasicCellItem cellType;
	private final ItemStack stack;
	private final ISaveProvider container;
	private final Object2LongLinkedOpenHashMap<AEKey> stored = new Object2LongLinkedOpenHashMap<>();
	private BasicCellInventory(IBasicCellItem cellType, ItemStack stack, ISaveProvider container) {
		this.cellType = cellType;
		this.stack = stack;
		this.container = container;
		stack.getOrDefault(AEComponents.STORAGE_CELL_INV, List.of()).forEach(s -> stored.put(s.what(), s.amount()));
	}
	public static BasicCellInventory createInventory(ItemStack stack, ISaveProvider container) {
		return stack.getItem() instanceof IBasicCellItem cellType && cellType.isStorageCell(stack)
				? new BasicCellInventory(cellType, stack, container) : null;
	}
	public long getTotalBytes() { return cellType.getBytes(stack); }
	public int getBytesPerType() { return cellType.getBytesPerType(stack); }
	public long getTotalItemTypes() { return cellType.getTotalTypes(stack); }
	public long getStoredItemTypes() { return stored.size(); }
	public long getStoredItemCount() { return stored.values().longStream().sum(); }
	/**
	 * Every key type counts 8 units per byte here; AE2 uses the key type's own amount per byte,
	 * which is larger for fluids.
	 */
	public long getUsedBytes() { return getStoredItemTypes() * getBytesPerType() + (getStoredItemCount() + 7) / 8; }
	public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
		long types = getStoredItemTypes() + (stored.containsKey(what) ? 0 : 1);
		// There is no partition, blacklist or upgrade check here, unlike AE2's cell, which refuses
		// keys that its config filters out.
		if (amount <= 0 || what.getType() != cellType.getKeyType() || types > getTotalItemTypes()) { return 0; }
		long inserted = Math.max(0, Math.min(amount, (getTotalBytes() - types * getBytesPerType()) * 8 - getStoredItemCount()));
		if (inserted > 0 && mode == Actionable.MODULATE) { stored.addTo(what, inserted); saveChanges(); }
		return inserted;
	}
	public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
		long held = stored.getLong(what);
		long extracted = Math.min(amount, held);
		if (extracted > 0 && mode == Actionable.MODULATE) {
			if (extracted == held) {
				stored.removeLong(what);
			} else { stored.put(what, held - extracted); }
			saveChanges();
		}
		return extracted;
	}
	public void getAvailableStacks(KeyCounter out) { stored.forEach(out::add); }
	public void persist() {
		stack.set(AEComponents.STORAGE_CELL_INV, stored.object2LongEntrySet().stream()
				.map(e -> new GenericStack(e.getKey(), e.getLongValue())).toList());
	}
	private void saveChanges() {
		if (container != null) {
			container.saveChanges();
		} else { persist(); }
	}
	public Component getDescription() { return stack.getHoverName(); }
}
