// Stand-in for Minecraft's Bootstrap: fills the registries with the vanilla blocks and items.
package net.minecraft.server;

import java.util.Objects;
import net.minecraft.world.item.Items;

public final class Bootstrap {
	public static void bootStrap() { Objects.requireNonNull(Items.AIR); }
}
