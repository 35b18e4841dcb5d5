// Stand-in for Minecraft's WetSpongeBlock.
package net.minecraft.world.level.block;

public class WetSpongeBlock extends Block {
	public WetSpongeBlock(Properties properties) { super(properties); }
}
