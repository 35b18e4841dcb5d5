// Stand-in for Minecraft's Button: its own builder.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
	private final Component message;
	private final OnPress onPress;
	private int x, y, width = 150, height = 20;
	public boolean active = true;
	private Button(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
	public static Button builder(Component message, OnPress onPress) { return new Button(message, onPress); }
	public Button bounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		return this;
	}
	public Button build() { return this; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public Component getMessage() { return message; }
	public void onPress() { onPress.onPress(this); }
	/**
	 * No click sound is played here, unlike Minecraft.
	 */
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		boolean hit = active && button == 0 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
		if (hit) { onPress(); }
		return hit;
	}
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		guiGraphics.fill(x, y, x + width, y + height, active ? 0xFF6F6F6F : 0xFF3A3A3A);
		guiGraphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, active ? 0xFF9A9A9A : 0xFF505050);
		guiGraphics.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0);
	}
	public interface OnPress { void onPress(Button button); }
}
