// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final ResourceLocation defaultId;
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> ids = new HashMap<>();
	private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();
	public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
		this.key = key;
		this.defaultId = defaultId;
	}
	public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
		if (registry.byId.putIfAbsent(id, value) != null) {
			throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.location());
		}
		// Registering one value under a second id keeps the newer id for getKey; Minecraft rejects
		// a duplicate value.
		registry.ids.put(value, id);
		return value;
	}
	public ResourceKey<? extends Registry<T>> key() { return key; }
	public ResourceLocation getKey(T value) { return ids.getOrDefault(value, defaultId); }
	public T get(ResourceLocation id) {
		T value = byId.get(id);
		return value != null || defaultId == null ? value : byId.get(defaultId);
	}
	public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
	public Set<T> getTagOrEmpty(TagKey<T> tag) { return tags.getOrDefault(tag, Set.of()); }
	public void bindTags(Map<TagKey<T>, List<T>> newTags) {
		tags.clear();
		newTags.forEach((tag, values) -> tags.put(tag, Set.copyOf(values)));
	}
	public Codec<T> byNameCodec() {
		return ResourceLocation.CODEC.xmap(id -> Objects.requireNonNull(byId.get(id), () -> "Unknown " + key.location() + " " + id), this::getKey);
	}
	public Iterator<T> iterator() { return List.copyOf(byId.values()).iterator(); }
}
