// Stand-in for Minecraft's Containers: drops go to a list in the level.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Containers {
	public static void dropContents(Level level, BlockPos pos, Container container) {
		for (int i = 0; i < container.getContainerSize(); i++) { if (!container.getItem(i).isEmpty()) { level.dropped.add(container.getItem(i)); } }
	}
}
