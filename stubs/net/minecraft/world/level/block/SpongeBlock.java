// Stand-in for Minecraft 1.21.1's SpongeBlock.
package net.minecraft.world.level.block;

public class SpongeBlock extends Block {
	public SpongeBlock(Properties properties) { super(properties); }
}
