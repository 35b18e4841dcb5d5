// Stand-in for AE2 19's IInWorldGridNodeHost.
package appeng.api.networking;

import net.minecraft.core.Direction;
import org.jetbrains.annotations.Nullable;

public interface IInWorldGridNodeHost { @Nullable IGridNode getGridNode(@Nullable Direction dir); }
