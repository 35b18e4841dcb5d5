// Stand-in for AE2's ManagedGridNode.
package appeng.me.helpers;

import appeng.api.networking.*;
import appeng.me.GridNode;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;

public class ManagedGridNode implements IManagedGridNode {
	private final Map<Class<?>, Object> services = new HashMap<>();
	private GridNode node;
	public IManagedGridNode setVisualRepresentation(ItemLike visualRepresentation) { return this; }
	/**
	 * Ignored here, so no idle power is drained, unlike AE2.
	 */
	public IManagedGridNode setIdlePowerUsage(double usagePerTick) { return this; }
	public IManagedGridNode setFlags(GridFlags... requireChannel) { return this; }
	public <T> IManagedGridNode addService(Class<T> serviceClass, T service) { services.put(serviceClass, service); return this; }
	public void create(Level level, BlockPos blockPos) {
		if (node == null && !level.isClientSide()) { node = new GridNode(services); }
	}
	public void destroy() {
		if (node != null) { node.destroy(); node = null; }
	}
	public IGridNode getNode() { return node; }
}
