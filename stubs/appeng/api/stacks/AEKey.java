// Stand-in for AE2's AEKey: only item keys here.
package appeng.api.stacks;

import com.mojang.serialization.Codec;
import net.minecraft.world.item.ItemStack;

public abstract class AEKey {
	public static final Codec<AEKey> CODEC = ItemStack.CODEC.xmap(AEItemKey::of, key -> ((AEItemKey) key).toStack(1));
	public abstract AEKeyType getType();
}
