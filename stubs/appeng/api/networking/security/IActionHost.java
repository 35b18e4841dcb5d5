// Stand-in for AE2 19's IActionHost.
package appeng.api.networking.security;

import appeng.api.networking.IGridNode;
import org.jetbrains.annotations.Nullable;

public interface IActionHost { @Nullable IGridNode getActionableNode(); }
