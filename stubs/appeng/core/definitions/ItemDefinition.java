// Stand-in for AE2 19's ItemDefinition.
package appeng.core.definitions;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public record ItemDefinition<T extends Item>(ResourceLocation id, T item) implements ItemLike {
	@Override public T asItem() { return item; }
}
