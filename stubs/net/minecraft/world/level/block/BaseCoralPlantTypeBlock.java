// Stand-in for Minecraft's BaseCoralPlantTypeBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class BaseCoralPlantTypeBlock extends Block {
	/**
	 * Registers no default state, so it keeps StateDefinition's pick; Minecraft starts this block
	 * waterlogged.
	 */
	public BaseCoralPlantTypeBlock(Properties properties) { super(properties); }
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(BlockStateProperties.WATERLOGGED);
	}
}
