/*
 * Glass block with one boolean block state, FORMED, defaulting to false. The property is added in
 * createBlockStateDefinition during the Block constructor, which is why registerDefaultState can
 * set it right after super.
 */
package de.calbetor.ae2aquarium.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Aquarium glass: the tank's see-through walls. The controller sets {@link #FORMED} while the tank is formed.
 */
public class AquariumGlassBlock extends Block {
    public static final BooleanProperty FORMED = BooleanProperty.create("formed");

    public AquariumGlassBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(this.stateDefinition.any().setValue(FORMED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FORMED);
    }
}
