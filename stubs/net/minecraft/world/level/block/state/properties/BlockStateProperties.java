// Stand-in for Minecraft's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

public interface BlockStateProperties {
	BooleanProperty WATERLOGGED = BooleanProperty.create("waterlogged");
	IntegerProperty PICKLES = IntegerProperty.create("pickles", 1, 4);
}
