// Stand-in for Minecraft's SpongeBlock.
package net.minecraft.world.level.block;

public class SpongeBlock extends Block {
	public SpongeBlock(Properties properties) { super(properties); }
}
