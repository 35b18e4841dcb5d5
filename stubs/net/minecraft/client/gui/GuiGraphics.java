// Stand-in for Minecraft's GuiGraphics: paints onto an image; an item is a square with its name.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.*;
import java.awt.image.BufferedImage;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
	private final Graphics2D graphics;
	private final PoseStack pose = new PoseStack();
	public GuiGraphics(BufferedImage image) {
		this.graphics = image.createGraphics();
		graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
	}
	public PoseStack pose() { return pose; }
	/**
	 * Only the pose's translation is applied; Minecraft transforms by the whole matrix, so scale
	 * and rotation have no effect here.
	 */
	private int x(int x) { return x + (int) pose.last().pose().m30(); }
	private int y(int y) { return y + (int) pose.last().pose().m31(); }
	public void fill(int minX, int minY, int maxX, int maxY, int argb) {
		graphics.setColor(new Color(argb, true));
		graphics.fillRect(x(Math.min(minX, maxX)), y(Math.min(minY, maxY)), Math.abs(maxX - minX), Math.abs(maxY - minY));
	}
	/**
	 * dropShadow is ignored; Minecraft draws a darker copy offset by one pixel.
	 */
	public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
		graphics.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
		graphics.drawString(text, x(x), y(y) + 8);
		return x + font.width(text);
	}
	public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
		return drawString(font, text.getString(), x, y, color, dropShadow);
	}
	public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
		drawString(font, text, centerX - font.width(text) / 2, y, color, true);
	}
	public void renderItem(ItemStack stack, int x, int y) {
		if (!stack.isEmpty()) {
			String name = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
			fill(x, y, x + 16, y + 16, 0xFF000000 | name.hashCode() & 0x7F7F7F | 0x404040);
			graphics.setColor(Color.WHITE);
			graphics.setFont(graphics.getFont().deriveFont(7f));
			graphics.drawString(name.substring(0, Math.min(4, name.length())), x(x), y(y) + 10);
			graphics.setFont(graphics.getFont().deriveFont(10f));
		}
	}
}
