// Stand-in for Minecraft's CoralBlock.
package net.minecraft.world.level.block;

public class CoralBlock extends Block {
	public CoralBlock(Properties properties) { super(properties); }
}
