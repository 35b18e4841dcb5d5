// Stand-in for Minecraft's SeaPickleBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class SeaPickleBlock extends Block {
	public static final IntegerProperty PICKLES = BlockStateProperties.PICKLES;
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
	/**
	 * Registers no default state; Minecraft's default is one pickle, waterlogged.
	 */
	public SeaPickleBlock(Properties properties) { super(properties); }
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(PICKLES, WATERLOGGED); }
}
