// Stand-in for AE2 19's ManagedGridNode: a block entity's node settings, and its node once the block entity is ready.
package appeng.me.helpers;

import appeng.api.networking.*;
import appeng.me.GridNode;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import org.jetbrains.annotations.Nullable;

public class ManagedGridNode implements IManagedGridNode {
	private final Map<Class<?>, Object> services = new HashMap<>();
	@Nullable private GridNode node;
	@Override public IManagedGridNode setVisualRepresentation(ItemLike visualRepresentation) { return this; }
	@Override public IManagedGridNode setIdlePowerUsage(double usagePerTick) { return this; }
	@Override public IManagedGridNode setFlags(GridFlags... requireChannel) { return this; }
	@Override public <T> IManagedGridNode addService(Class<T> serviceClass, T service) { services.put(serviceClass, service); return this; }
	@Override public void create(Level level, @Nullable BlockPos blockPos) {
		if (node == null && !level.isClientSide()) { node = new GridNode(services); }
	}
	@Override public void destroy() {
		if (node != null) { node.destroy(); node = null; }
	}
	@Override @Nullable public IGridNode getNode() { return node; }
}
