// Stand-in for Minecraft 1.21.1's CoralBlock.
package net.minecraft.world.level.block;

public class CoralBlock extends Block {
	public CoralBlock(Properties properties) { super(properties); }
}
