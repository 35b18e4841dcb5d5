// Stand-in for AE2's AENetworkedBlockEntity.
package appeng.blockentity.grid;

import appeng.api.networking.*;
import appeng.blockentity.AEBaseBlockEntity;
import appeng.me.helpers.ManagedGridNode;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class AENetworkedBlockEntity extends AEBaseBlockEntity implements IInWorldGridNodeHost {
	private final IManagedGridNode mainNode = createMainNode();
	public AENetworkedBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) { super(type, pos, blockState); }
	/**
	 * Built without an owner or listener; AE2 creates the node through GridHelper with this block
	 * entity as its owner.
	 */
	protected IManagedGridNode createMainNode() { return new ManagedGridNode(); }
	public IManagedGridNode getMainNode() { return mainNode; }
	public IGridNode getGridNode(Direction dir) { return mainNode.getNode(); }
	public void onReady() { super.onReady(); mainNode.create(getLevel(), getBlockPos()); }
	public void setRemoved() { super.setRemoved(); mainNode.destroy(); }
}
