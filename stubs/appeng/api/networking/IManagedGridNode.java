// Stand-in for AE2's IManagedGridNode.
package appeng.api.networking;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;

public interface IManagedGridNode {
	IManagedGridNode setVisualRepresentation(ItemLike visualRepresentation);
	IManagedGridNode setIdlePowerUsage(double usagePerTick);
	IManagedGridNode setFlags(GridFlags... requireChannel);
	<T> IManagedGridNode addService(Class<T> serviceClass, T service);
	void create(Level level, BlockPos blockPos);
	void destroy();
	IGridNode getNode();
	default IGrid getGrid() { IGridNode node = getNode(); return node == null ? null : node.getGrid(); }
	default boolean isActive() { IGridNode node = getNode(); return node != null && node.isActive(); }
}
