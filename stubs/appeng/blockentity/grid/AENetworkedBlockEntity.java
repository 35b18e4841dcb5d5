// Stand-in for AE2 19's AENetworkedBlockEntity: a block entity with a grid node, created when ready, destroyed when removed.
package appeng.blockentity.grid;

import appeng.api.networking.*;
import appeng.blockentity.AEBaseBlockEntity;
import appeng.me.helpers.ManagedGridNode;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public class AENetworkedBlockEntity extends AEBaseBlockEntity implements IInWorldGridNodeHost {
	private final IManagedGridNode mainNode = createMainNode();
	public AENetworkedBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) { super(type, pos, blockState); }
	protected IManagedGridNode createMainNode() { return new ManagedGridNode(); }
	public IManagedGridNode getMainNode() { return mainNode; }
	@Override @Nullable public IGridNode getGridNode(@Nullable Direction dir) { return mainNode.getNode(); }
	@Override public void onReady() { super.onReady(); mainNode.create(getLevel(), getBlockPos()); }
	@Override public void setRemoved() { super.setRemoved(); mainNode.destroy(); }
}
