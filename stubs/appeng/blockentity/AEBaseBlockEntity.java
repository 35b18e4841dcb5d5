// Stand-in for AE2's AEBaseBlockEntity.
package appeng.blockentity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class AEBaseBlockEntity extends BlockEntity {
	private static final Map<BlockEntityType<?>, Item> ITEMS = new HashMap<>();
	public AEBaseBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) { super(type, pos, blockState); }
	public static void registerBlockEntityItem(BlockEntityType<?> type, Item wat) { ITEMS.put(type, wat); }
	protected Item getItemFromBlockEntity() { return ITEMS.get(getType()); }
	public void onLoad() { onReady(); }
	public void onReady() { }
	/**
	 * Does nothing here; AE2 sends a block update so that clients receive the writeToStream data.
	 */
	public void markForUpdate() { }
	protected void writeToStream(RegistryFriendlyByteBuf data) { }
	protected boolean readFromStream(RegistryFriendlyByteBuf data) { return false; }
	public void saveAdditional(CompoundTag data, HolderLookup.Provider registries) { }
	public void loadTag(CompoundTag data, HolderLookup.Provider registries) { }
}
