// Stand-in for AE2's ItemDefinition.
package appeng.core.definitions;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public record ItemDefinition<T extends Item>(ResourceLocation id, T item) implements ItemLike {
	public T asItem() { return item; }
}
