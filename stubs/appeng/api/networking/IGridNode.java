// Stand-in for AE2 19's IGridNode.
package appeng.api.networking;

import org.jetbrains.annotations.Nullable;

public interface IGridNode {
	IGrid getGrid();
	boolean isActive();
	@Nullable <T> T getService(Class<T> serviceClass);
}
