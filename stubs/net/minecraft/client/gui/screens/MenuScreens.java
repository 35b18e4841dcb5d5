// Stand-in for Minecraft's MenuScreens.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public class MenuScreens {
	private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();
	public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(MenuType<? extends M> type,
			ScreenConstructor<M, U> factory) {
		// A second registration for the same type replaces the first here; Minecraft throws on a
		// duplicate.
		SCREENS.put(type, factory);
	}
	@SuppressWarnings("unchecked") public static <M extends AbstractContainerMenu> void openScreen(M menu, Inventory inventory, Component title) {
		var factory = (ScreenConstructor<M, ?>) SCREENS.get(menu.getType());
		if (factory != null) { Minecraft.getInstance().setScreen(factory.create(menu, inventory, title)); }
	}
	public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
		U create(T menu, Inventory inventory, Component title);
	}
}
