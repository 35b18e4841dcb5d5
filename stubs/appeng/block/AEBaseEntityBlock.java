// Stand-in for AE2's AEBaseEntityBlock.
package appeng.block;

import appeng.blockentity.AEBaseBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AEBaseEntityBlock<T extends AEBaseBlockEntity> extends Block implements EntityBlock {
	private BlockEntityType<T> blockEntityType;
	private BlockEntityTicker<T> clientTicker;
	private BlockEntityTicker<T> serverTicker;
	public AEBaseEntityBlock(Properties properties) { super(properties); }
	/**
	 * blockEntityClass is ignored here, while AE2 keeps it to check the type of the block entity
	 * it looks up.
	 */
	public void setBlockEntity(Class<T> blockEntityClass, BlockEntityType<T> blockEntityType, BlockEntityTicker<T> clientTicker,
			BlockEntityTicker<T> serverTicker) {
		this.blockEntityType = blockEntityType;
		this.clientTicker = clientTicker;
		this.serverTicker = serverTicker;
	}
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return blockEntityType.create(pos, state); }
	@SuppressWarnings("unchecked") public <E extends BlockEntity> BlockEntityTicker<E> getTicker(Level level, BlockState state, BlockEntityType<E> type) {
		return type == blockEntityType ? (BlockEntityTicker<E>) (level.isClientSide() ? clientTicker : serverTicker) : null;
	}
}
