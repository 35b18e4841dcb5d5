// Stand-in for AE2's Upgrades.
package appeng.api.upgrades;

import java.util.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class Upgrades {
	private static final Map<Item, Map<Item, Integer>> CARDS = new HashMap<>();
	public static void add(ItemLike upgradeCard, ItemLike upgradableObject, int maxSupported) {
		CARDS.computeIfAbsent(upgradeCard.asItem(), card -> new HashMap<>()).put(upgradableObject.asItem(), maxSupported);
	}
	public static int getMaxInstallable(ItemLike upgradeCard, ItemLike upgradableObject) {
		return CARDS.getOrDefault(upgradeCard.asItem(), Map.of()).getOrDefault(upgradableObject.asItem(), 0);
	}
}
