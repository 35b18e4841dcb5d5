// Stand-in for Minecraft 1.21.1's Blocks: the vanilla blocks the mod names, with their minecraft: ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
	private static final BlockBehaviour.Properties PROPS = BlockBehaviour.Properties.of();
	public static final Block AIR = block("air");
	public static final Block STONE = block("stone");
	public static final Block WATER = block("water");
	public static final Block TUBE_CORAL_BLOCK = register("tube_coral_block", new CoralBlock(PROPS));
	public static final Block BRAIN_CORAL_BLOCK = register("brain_coral_block", new CoralBlock(PROPS));
	public static final Block BUBBLE_CORAL_BLOCK = register("bubble_coral_block", new CoralBlock(PROPS));
	public static final Block FIRE_CORAL_BLOCK = register("fire_coral_block", new CoralBlock(PROPS));
	public static final Block HORN_CORAL_BLOCK = register("horn_coral_block", new CoralBlock(PROPS));
	public static final Block DEAD_TUBE_CORAL_BLOCK = block("dead_tube_coral_block");
	public static final Block DEAD_BRAIN_CORAL_BLOCK = block("dead_brain_coral_block");
	public static final Block DEAD_BUBBLE_CORAL_BLOCK = block("dead_bubble_coral_block");
	public static final Block DEAD_FIRE_CORAL_BLOCK = block("dead_fire_coral_block");
	public static final Block DEAD_HORN_CORAL_BLOCK = block("dead_horn_coral_block");
	public static final Block TUBE_CORAL = plant("tube_coral");
	public static final Block BRAIN_CORAL = plant("brain_coral");
	public static final Block BUBBLE_CORAL = plant("bubble_coral");
	public static final Block FIRE_CORAL = plant("fire_coral");
	public static final Block HORN_CORAL = plant("horn_coral");
	public static final Block DEAD_TUBE_CORAL = plant("dead_tube_coral");
	public static final Block DEAD_BRAIN_CORAL = plant("dead_brain_coral");
	public static final Block DEAD_BUBBLE_CORAL = plant("dead_bubble_coral");
	public static final Block DEAD_FIRE_CORAL = plant("dead_fire_coral");
	public static final Block DEAD_HORN_CORAL = plant("dead_horn_coral");
	public static final Block TUBE_CORAL_FAN = plant("tube_coral_fan");
	public static final Block BRAIN_CORAL_FAN = plant("brain_coral_fan");
	public static final Block BUBBLE_CORAL_FAN = plant("bubble_coral_fan");
	public static final Block FIRE_CORAL_FAN = plant("fire_coral_fan");
	public static final Block HORN_CORAL_FAN = plant("horn_coral_fan");
	public static final Block DEAD_TUBE_CORAL_FAN = plant("dead_tube_coral_fan");
	public static final Block DEAD_BRAIN_CORAL_FAN = plant("dead_brain_coral_fan");
	public static final Block DEAD_BUBBLE_CORAL_FAN = plant("dead_bubble_coral_fan");
	public static final Block DEAD_FIRE_CORAL_FAN = plant("dead_fire_coral_fan");
	public static final Block DEAD_HORN_CORAL_FAN = plant("dead_horn_coral_fan");
	public static final Block KELP = block("kelp");
	public static final Block KELP_PLANT = block("kelp_plant");
	public static final Block SEAGRASS = block("seagrass");
	public static final Block SEA_PICKLE = register("sea_pickle", new SeaPickleBlock(PROPS));
	public static final Block SPONGE = register("sponge", new SpongeBlock(PROPS));
	public static final Block WET_SPONGE = register("wet_sponge", new WetSpongeBlock(PROPS));
	public static final Block SEA_LANTERN = block("sea_lantern");
	public static final Block LILY_PAD = block("lily_pad");
	private static Block block(String name) { return register(name, new Block(PROPS)); }
	private static Block plant(String name) { return register(name, new BaseCoralPlantTypeBlock(PROPS)); }
	private static Block register(String name, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
	}
}
