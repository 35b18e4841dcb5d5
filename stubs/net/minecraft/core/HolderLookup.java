// Stand-in for Minecraft's HolderLookup.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

public interface HolderLookup {
	interface Provider {
		/**
		 * Returns ops unwrapped; Minecraft wraps them in RegistryOps.
		 */
		default <V> DynamicOps<V> createSerializationContext(DynamicOps<V> ops) { return ops; }
	}
}
