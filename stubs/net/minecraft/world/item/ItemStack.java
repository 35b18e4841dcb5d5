// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

@SuppressWarnings("unchecked")
public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
	private static final Codec<Map<DataComponentType<?>, Object>> COMPONENTS_CODEC = new Codec<>() {
		public <T> T write(DynamicOps<T> ops, Map<DataComponentType<?>, Object> value) {
			Map<String, T> out = new LinkedHashMap<>();
			value.forEach((type, v) -> out.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), ((Codec<Object>) type.codec()).write(ops, v)));
			return ops.createMap(out);
		}
		public <T> Map<DataComponentType<?>, Object> read(DynamicOps<T> ops, T input) {
			Map<DataComponentType<?>, Object> out = new LinkedHashMap<>();
			ops.getMap(input).forEach((id, v) -> {
				DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(id));
				out.put(type, type.codec().read(ops, v));
			});
			return out;
		}
	};
	/**
	 * Accepts any count and an empty or air item; Minecraft's codec limits count to 1 through 99
	 * and rejects empty stacks.
	 */
	public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStack::getItem),
			Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
			COMPONENTS_CODEC.optionalFieldOf("components", Map.of()).forGetter(stack -> stack.components)
	).apply(instance, ItemStack::new));
	private static final StreamCodec<RegistryFriendlyByteBuf, Item> ITEM_STREAM_CODEC = ByteBufCodecs.registry(Registries.ITEM);
	/**
	 * Sends only the count and the item, never the components; Minecraft also sends the component
	 * patch.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of((buffer, stack) -> {
		ByteBufCodecs.VAR_INT.encode(buffer, stack.getCount());
		if (!stack.isEmpty()) { ITEM_STREAM_CODEC.encode(buffer, stack.getItem()); }
	}, buffer -> {
		int count = ByteBufCodecs.VAR_INT.decode(buffer);
		return count <= 0 ? EMPTY : new ItemStack(ITEM_STREAM_CODEC.decode(buffer), count);
	});
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components;
	public ItemStack(ItemLike item) { this(item, 1); }
	public ItemStack(ItemLike item, int count) { this(item.asItem(), count, Map.of()); }
	private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
		this.item = item;
		this.count = count;
		this.components = new LinkedHashMap<>(components);
	}
	public boolean isEmpty() { return item == Items.AIR || count <= 0; }
	public Item getItem() { return isEmpty() ? Items.AIR : item; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void setCount(int count) { this.count = count; }
	public void grow(int amount) { setCount(count + amount); }
	public void shrink(int amount) { setCount(count - amount); }
	public ItemStack split(int amount) {
		ItemStack taken = copyWithCount(Math.min(amount, getCount()));
		shrink(taken.getCount());
		return taken;
	}
	public ItemStack copy() { return copyWithCount(getCount()); }
	public ItemStack copyWithCount(int count) { return isEmpty() ? EMPTY : new ItemStack(item, count, components); }
	/**
	 * Reads only the item's default; Minecraft takes the stack's max-stack-size component, which
	 * can be set per stack.
	 */
	public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }
	public boolean isStackable() { return getMaxStackSize() > 1; }
	public boolean is(Item other) { return getItem() == other; }
	public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.getTagOrEmpty(tag).contains(getItem()); }
	/**
	 * Sees only components set on this stack; Minecraft also falls back to the item's prototype
	 * components.
	 */
	public <T> T getOrDefault(DataComponentType<T> type, T defaultValue) { return (T) components.getOrDefault(type, defaultValue); }
	public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
	/**
	 * Ignores any custom name component, unlike Minecraft.
	 */
	public Component getHoverName() { return Component.translatable(getItem().getDescriptionId()); }
	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return a.getItem() == b.getItem() && a.components.equals(b.components);
	}
	public static int hashItemAndComponents(ItemStack stack) { return Objects.hash(stack.getItem(), stack.components); }
	/**
	 * Encodes empty stacks too; Minecraft throws when saving an empty stack.
	 */
	public Tag save(HolderLookup.Provider registries, Tag outputTag) {
		CompoundTag encoded = (CompoundTag) CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), this).getOrThrow();
		return ((CompoundTag) outputTag).merge(encoded);
	}
	public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
		return tag.isEmpty() ? EMPTY : CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag).result().orElse(EMPTY);
	}
	public String toString() { return getCount() + " " + getItem(); }
}
