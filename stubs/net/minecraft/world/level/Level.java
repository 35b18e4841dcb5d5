// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level implements BlockGetter {
	public final boolean isClientSide;
	private final RecipeManager recipeManager;
	/**
	 * A fixed seed gives the same sequence on every run, unlike a real level's random.
	 */
	private final RandomSource random = RandomSource.create(0L);
	private final Map<BlockPos, BlockState> states = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	public final List<ItemStack> dropped = new ArrayList<>();
	public Level(RecipeManager recipeManager, boolean isClientSide) {
		this.recipeManager = recipeManager;
		this.isClientSide = isClientSide;
	}
	public boolean isClientSide() { return isClientSide; }
	public RecipeManager getRecipeManager() { return recipeManager; }
	public RandomSource getRandom() { return random; }
	public RegistryAccess registryAccess() { return RegistryAccess.BUILT_IN; }
	/**
	 * Every position counts as loaded here, while Minecraft checks bounds and whether the chunk is
	 * loaded.
	 */
	public boolean isLoaded(BlockPos pos) { return true; }
	public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
	public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
	/**
	 * The flags are ignored, so no neighbour updates or client sync happen, which Minecraft drives
	 * from them.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockPos at = pos.immutable();
		BlockState old = getBlockState(at);
		if (old.equals(state)) { return false; }
		states.put(at, state);
		old.onRemove(this, at, state, false);
		BlockEntity blockEntity = blockEntities.get(at);
		if (blockEntity != null) {
			blockEntity.setBlockState(state);
		} else if (state.getBlock() instanceof EntityBlock entityBlock && (blockEntity = entityBlock.newBlockEntity(at, state)) != null) {
			blockEntity.setLevel(this);
			blockEntities.put(at, blockEntity);
			blockEntity.onLoad();
		}
		return true;
	}
	public void removeBlockEntity(BlockPos pos) {
		BlockEntity removed = blockEntities.remove(pos);
		if (removed != null) { removed.setRemoved(); }
	}
	@SuppressWarnings("unchecked") public void tick() {
		for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
			BlockState state = blockEntity.getBlockState();
			if (!blockEntity.isRemoved() && state.getBlock() instanceof EntityBlock entityBlock) {
				var ticker = entityBlock.getTicker(this, state, (BlockEntityType<BlockEntity>) blockEntity.getType());
				if (ticker != null) { ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity); }
			}
		}
	}
	public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
		return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
	}
	/**
	 * Plays and sends nothing in this stub.
	 */
	public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { }
}
