/*
 * Casing block with one enum block state, PART, whose default is UNFORMED. The property is added
 * in createBlockStateDefinition, which the Block constructor runs before the default state is set,
 * so setValue(PART, …) there is valid. Each enum constant is stored and shown in block state data
 * as its lowercase name, for example FRAME as "frame".
 */
package de.calbetor.ae2aquarium.block;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Aquarium casing: the tank's base, frame and roof. The controller sets {@link #PART} by layer while the tank is formed.
 */
public class AquariumCasingBlock extends Block {
    public static final EnumProperty<CasingPart> PART = EnumProperty.create("part", CasingPart.class);

    public AquariumCasingBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(this.stateDefinition.any().setValue(PART, CasingPart.UNFORMED));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PART);
    }

    public enum CasingPart implements StringRepresentable {
        /**
         * Default state, and the value used when the casing is not part of a formed tank.
         */
        UNFORMED,
        BASE,
        FRAME,
        ROOF;

        @Override
        public String getSerializedName() {
            // Locale.ROOT keeps the lowercase name the same whatever the system locale is.
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
