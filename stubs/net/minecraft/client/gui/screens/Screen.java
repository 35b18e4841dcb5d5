// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	private final List<Button> widgets = new ArrayList<>();
	protected Screen(Component title) { this.title = title; }
	public Component getTitle() { return title; }
	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		// Every call clears the widgets and reruns init(); Minecraft runs init() only the first
		// time and repositions afterwards.
		rebuildWidgets();
	}
	protected void init() { }
	protected void rebuildWidgets() { widgets.clear(); init(); }
	protected <T extends Button> T addRenderableWidget(T widget) { widgets.add(widget); return widget; }
	public List<Button> children() { return widgets; }
	public void tick() { }
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		for (Button widget : widgets) { widget.render(guiGraphics, mouseX, mouseY, partialTick); }
	}
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		for (Button widget : List.copyOf(widgets)) {
			if (widget.mouseClicked(mouseX, mouseY, button)) { return true; }
		}
		return false;
	}
}
