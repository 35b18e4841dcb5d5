// Stand-in for Minecraft 1.21.1's WetSpongeBlock.
package net.minecraft.world.level.block;

public class WetSpongeBlock extends Block {
	public WetSpongeBlock(Properties properties) { super(properties); }
}
