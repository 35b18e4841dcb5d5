/*
 * Defines the tank's controller block, a metal block with one boolean state, FORMED, which starts
 * false and is set by its block entity. A right-click on the server opens the block entity's menu.
 * When the block is really removed, the block entity is told first, then its upgrade and cell
 * inventories are dropped, and only then does the base removal run.
 */
package de.calbetor.ae2aquarium.block;

import appeng.block.AEBaseEntityBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The aquarium controller: sits in the tank's shell next to the interior and joins the ME network.
 * Its block entity sets {@link #FORMED} while the surrounding tank is valid.
 */
public class AquariumControllerBlock extends AEBaseEntityBlock<AquariumControllerBlockEntity> {
    public static final BooleanProperty FORMED = BooleanProperty.create("formed");

    public AquariumControllerBlock() {
        super(BlockBehaviour.Properties.of()
                .strength(3.0f, 9.0f)
                .sound(SoundType.METAL));
        // FORMED is added in createBlockStateDefinition, which runs before this line; setValue
        // throws for a property the state definition lacks.
        registerDefaultState(this.stateDefinition.any().setValue(FORMED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FORMED);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The menu opens only on the server, with the block entity as the menu provider.
        // writeMenuOpenData supplies the extra data sent along for the client's copy of the menu.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof AquariumControllerBlockEntity be) {
            player.openMenu(be, be::writeMenuOpenData);
        }
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server, so both sides report the click as handled.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a real removal unforms the tank; FORMED changes keep the block.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof AquariumControllerBlockEntity be) {
            // These steps run before super.onRemove, so the block entity is still in place at pos
            // while it unforms and its inventories are emptied into the world.
            be.onControllerRemoved();
            Containers.dropContents(level, pos, be.getUpgradeInventory());
            Containers.dropContents(level, pos, be.getCellInventory());
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
