// Stand-in for AE2's GridNode.
package appeng.me;

import appeng.api.networking.*;
import java.util.*;

public class GridNode implements IGridNode {
	private final Map<Class<?>, Object> services;
	Grid grid;
	public GridNode(Map<Class<?>, Object> services) { this.services = new HashMap<>(services); new Grid().add(this); }
	public IGrid getGrid() { return grid; }
	public boolean isActive() { return grid.isNetworkPowered(); }
	public <T> T getService(Class<T> serviceClass) { return serviceClass.cast(services.get(serviceClass)); }
	public void destroy() { grid.remove(this); }
}
