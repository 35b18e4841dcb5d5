// Stand-in for AE2 19's AEKey (only item keys exist in this stand-in).
package appeng.api.stacks;

import com.mojang.serialization.Codec;
import net.minecraft.world.item.ItemStack;

public abstract class AEKey {
	public static final Codec<AEKey> CODEC = ItemStack.CODEC.xmap(AEItemKey::of, key -> ((AEItemKey) key).toStack(1));
	public abstract AEKeyType getType();
}
