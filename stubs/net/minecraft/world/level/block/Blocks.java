// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public interface Blocks {
	Block AIR = block("air");
	Block STONE = block("stone");
	/**
	 * Water, kelp, kelp plant, seagrass and lily pad are plain blocks with no properties here;
	 * Minecraft gives them their own block classes, and water and kelp their own states.
	 */
	Block WATER = block("water");
	Block TUBE_CORAL_BLOCK = coral("tube_coral_block");
	Block BRAIN_CORAL_BLOCK = coral("brain_coral_block");
	Block BUBBLE_CORAL_BLOCK = coral("bubble_coral_block");
	Block FIRE_CORAL_BLOCK = coral("fire_coral_block");
	Block HORN_CORAL_BLOCK = coral("horn_coral_block");
	Block DEAD_TUBE_CORAL_BLOCK = block("dead_tube_coral_block");
	Block DEAD_BRAIN_CORAL_BLOCK = block("dead_brain_coral_block");
	Block DEAD_BUBBLE_CORAL_BLOCK = block("dead_bubble_coral_block");
	Block DEAD_FIRE_CORAL_BLOCK = block("dead_fire_coral_block");
	Block DEAD_HORN_CORAL_BLOCK = block("dead_horn_coral_block");
	Block TUBE_CORAL = plant("tube_coral");
	Block BRAIN_CORAL = plant("brain_coral");
	Block BUBBLE_CORAL = plant("bubble_coral");
	Block FIRE_CORAL = plant("fire_coral");
	Block HORN_CORAL = plant("horn_coral");
	Block DEAD_TUBE_CORAL = plant("dead_tube_coral");
	Block DEAD_BRAIN_CORAL = plant("dead_brain_coral");
	Block DEAD_BUBBLE_CORAL = plant("dead_bubble_coral");
	Block DEAD_FIRE_CORAL = plant("dead_fire_coral");
	Block DEAD_HORN_CORAL = plant("dead_horn_coral");
	Block TUBE_CORAL_FAN = plant("tube_coral_fan");
	Block BRAIN_CORAL_FAN = plant("brain_coral_fan");
	Block BUBBLE_CORAL_FAN = plant("bubble_coral_fan");
	Block FIRE_CORAL_FAN = plant("fire_coral_fan");
	Block HORN_CORAL_FAN = plant("horn_coral_fan");
	Block DEAD_TUBE_CORAL_FAN = plant("dead_tube_coral_fan");
	Block DEAD_BRAIN_CORAL_FAN = plant("dead_brain_coral_fan");
	Block DEAD_BUBBLE_CORAL_FAN = plant("dead_bubble_coral_fan");
	Block DEAD_FIRE_CORAL_FAN = plant("dead_fire_coral_fan");
	Block DEAD_HORN_CORAL_FAN = plant("dead_horn_coral_fan");
	Block KELP = block("kelp");
	Block KELP_PLANT = block("kelp_plant");
	Block SEAGRASS = block("seagrass");
	Block SEA_PICKLE = register("sea_pickle", new SeaPickleBlock(BlockBehaviour.Properties.of()));
	Block SPONGE = register("sponge", new SpongeBlock(BlockBehaviour.Properties.of()));
	Block WET_SPONGE = register("wet_sponge", new WetSpongeBlock(BlockBehaviour.Properties.of()));
	Block SEA_LANTERN = block("sea_lantern");
	Block LILY_PAD = block("lily_pad");
	private static Block block(String name) { return register(name, new Block(BlockBehaviour.Properties.of())); }
	private static Block coral(String name) { return register(name, new CoralBlock(BlockBehaviour.Properties.of())); }
	private static Block plant(String name) { return register(name, new BaseCoralPlantTypeBlock(BlockBehaviour.Properties.of())); }
	private static Block register(String name, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
	}
}
