// Stand-in for Minecraft's Player: openMenu also builds the client menu and its screen.
package net.minecraft.world.entity.player;

import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player {
	private final Level level;
	private final Inventory inventory = new Inventory(this);
	public AbstractContainerMenu containerMenu;
	private double x;
	private double y;
	private double z;
	private int containerCounter;
	public Player(Level level) { this.level = level; }
	public Level level() { return level; }
	public Inventory getInventory() { return inventory; }
	public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public double distanceToSqr(double x, double y, double z) {
		return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
	}
	public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
		// Counts up without wrapping; Minecraft's server player cycles ids from 1 to 100.
		int id = ++containerCounter;
		AbstractContainerMenu menu = provider.createMenu(id, inventory, this);
		if (menu == null) { return OptionalInt.empty(); }
		containerMenu = menu;
		RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf(Unpooled.buffer(), level.registryAccess());
		extraDataWriter.accept(extraData);
		AbstractContainerMenu clientMenu = menu.getType().create(id, inventory, extraData);
		Minecraft.getInstance().player = this;
		MenuScreens.openScreen(clientMenu, inventory, provider.getDisplayName());
		return OptionalInt.of(id);
	}
}
