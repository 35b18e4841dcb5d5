// Stand-in for Minecraft 1.21.1's MenuProvider.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import org.jetbrains.annotations.Nullable;

public interface MenuProvider {
	Component getDisplayName();
	@Nullable AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player);
}
