// Stand-in for AE2 19's GridNode: one node of a grid, with the services its owner offers.
package appeng.me;

import appeng.api.networking.*;
import java.util.*;
import org.jetbrains.annotations.Nullable;

public class GridNode implements IGridNode {
	private final Map<Class<?>, Object> services;
	Grid grid;
	public GridNode(Map<Class<?>, Object> services) { this.services = new HashMap<>(services); new Grid().add(this); }
	@Override public IGrid getGrid() { return grid; }
	@Override public boolean isActive() { return grid.isNetworkPowered(); }
	@Override @Nullable public <T> T getService(Class<T> serviceClass) { return serviceClass.cast(services.get(serviceClass)); }
	public void destroy() { grid.remove(this); }
}
