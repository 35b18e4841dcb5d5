// Stand-in for AE2's MEStorage.
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.*;
import net.minecraft.network.chat.Component;

public interface MEStorage {
	default boolean isPreferredStorageFor(AEKey what, IActionSource source) { return false; }
	default long insert(AEKey what, long amount, Actionable mode, IActionSource source) { return 0; }
	default long extract(AEKey what, long amount, Actionable mode, IActionSource source) { return 0; }
	default void getAvailableStacks(KeyCounter out) { }
	default KeyCounter getAvailableStacks() { KeyCounter out = new KeyCounter(); getAvailableStacks(out); return out; }
	Component getDescription();
}
