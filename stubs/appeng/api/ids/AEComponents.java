// Stand-in for AE2's AEComponents.
package appeng.api.ids;

import appeng.api.stacks.GenericStack;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface AEComponents {
	DataComponentType<List<GenericStack>> STORAGE_CELL_INV = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
			ResourceLocation.fromNamespaceAndPath("ae2", "storage_cell_inv"),
			DataComponentType.<List<GenericStack>>builder().persistent(GenericStack.CODEC.listOf()).build());
}
