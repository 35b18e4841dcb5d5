// Stand-in for AE2's GridHelper.
package appeng.api.networking;

import appeng.me.Grid;

public final class GridHelper {
	/**
	 * Only merges the two grids and returns nothing; AE2 returns the new connection.
	 */
	public static void createConnection(IGridNode a, IGridNode b) { ((Grid) a.getGrid()).merge((Grid) b.getGrid()); }
}
