// Stand-in for FML's FMLEnvironment: the host sets the dist.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
	/**
	 * Mutable and defaulting to CLIENT here; FML sets it once from the launch side.
	 */
	public static Dist dist = Dist.CLIENT;
}
