// Stand-in for AE2 19's IManagedGridNode.
package appeng.api.networking;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import org.jetbrains.annotations.Nullable;

public interface IManagedGridNode {
	IManagedGridNode setVisualRepresentation(ItemLike visualRepresentation);
	IManagedGridNode setIdlePowerUsage(double usagePerTick);
	IManagedGridNode setFlags(GridFlags... requireChannel);
	<T> IManagedGridNode addService(Class<T> serviceClass, T service);
	void create(Level level, @Nullable BlockPos blockPos);
	void destroy();
	@Nullable IGridNode getNode();
	@Nullable default IGrid getGrid() { IGridNode node = getNode(); return node == null ? null : node.getGrid(); }
	default boolean isActive() { IGridNode node = getNode(); return node != null && node.isActive(); }
}
