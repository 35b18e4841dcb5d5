// Stand-in for NeoForge 21.1's DeferredHolder: a registry entry, bound once its registry event ran.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
	private final ResourceKey<R> key;
	private T value;
	protected DeferredHolder(ResourceKey<R> key) { this.key = key; }
	@Override public T get() { return Objects.requireNonNull(value, () -> "Trying to access unbound value: " + key.location()); }
	public ResourceLocation getId() { return key.location(); }
	@SuppressWarnings("unchecked") <V> V bind(V registered) { this.value = (T) registered; return registered; }
}
