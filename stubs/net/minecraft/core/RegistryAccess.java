// Stand-in for Minecraft 1.21.1's RegistryAccess: access to the (built-in) registries.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
	RegistryAccess BUILT_IN = new RegistryAccess() {
	};
}
