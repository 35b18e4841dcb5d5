// Stand-in for Minecraft's Ingredient.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;

public final class Ingredient {
	/**
	 * Reads one object with an optional item and an optional tag, and the tag wins when both are
	 * given; Minecraft also accepts an array and rejects an entry with both.
	 */
	public static final Codec<Ingredient> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			BuiltInRegistries.ITEM.byNameCodec().optionalFieldOf("item").forGetter(i -> i.items.stream().findFirst()),
			ResourceLocation.CODEC.optionalFieldOf("tag").forGetter(i -> Optional.ofNullable(i.tag).map(TagKey::location))
	).apply(instance, (item, tag) -> new Ingredient(item.stream().toList(), tag.map(id -> TagKey.create(Registries.ITEM, id)).orElse(null))));
	public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = ItemStack.STREAM_CODEC
			.apply(ByteBufCodecs.list())
			.map(stacks -> new Ingredient(stacks.stream().map(ItemStack::getItem).toList(), null), i -> List.of(i.getItems()));
	private final List<Item> items;
	private final TagKey<Item> tag;
	private Ingredient(List<Item> items, TagKey<Item> tag) { this.items = items; this.tag = tag; }
	public ItemStack[] getItems() {
		var matching = tag != null ? BuiltInRegistries.ITEM.getTagOrEmpty(tag) : items;
		return matching.stream().map(ItemStack::new).toArray(ItemStack[]::new);
	}
	/**
	 * An ingredient with no items matches nothing here; Minecraft's empty ingredient matches an
	 * empty stack.
	 */
	public boolean test(ItemStack stack) {
		return stack != null && List.of(getItems()).stream().anyMatch(s -> s.is(stack.getItem()));
	}
}
