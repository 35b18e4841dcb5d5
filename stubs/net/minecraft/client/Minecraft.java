// Stand-in for Minecraft 1.21.1's Minecraft client: its font, its player and the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public final Font font = new Font();
	@Nullable public Player player;
	@Nullable public Screen screen;
	public static Minecraft getInstance() { return INSTANCE; }
	public void setScreen(@Nullable Screen screen) {
		this.screen = screen;
		if (screen != null) { screen.init(this, 480, 270); }
	}
}
