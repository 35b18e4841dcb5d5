// Stand-in for Minecraft 1.21.1's BaseCoralPlantTypeBlock (coral plants and fans), waterlogged by default.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class BaseCoralPlantTypeBlock extends Block {
	public BaseCoralPlantTypeBlock(Properties properties) { super(properties); }
	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(BlockStateProperties.WATERLOGGED);
	}
}
