// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;

public interface Items {
	Item AIR = block(Blocks.AIR);
	Item STONE = block(Blocks.STONE);
	Item TUBE_CORAL_BLOCK = block(Blocks.TUBE_CORAL_BLOCK);
	Item BRAIN_CORAL_BLOCK = block(Blocks.BRAIN_CORAL_BLOCK);
	Item BUBBLE_CORAL_BLOCK = block(Blocks.BUBBLE_CORAL_BLOCK);
	Item FIRE_CORAL_BLOCK = block(Blocks.FIRE_CORAL_BLOCK);
	Item HORN_CORAL_BLOCK = block(Blocks.HORN_CORAL_BLOCK);
	Item DEAD_TUBE_CORAL_BLOCK = block(Blocks.DEAD_TUBE_CORAL_BLOCK);
	Item DEAD_BRAIN_CORAL_BLOCK = block(Blocks.DEAD_BRAIN_CORAL_BLOCK);
	Item DEAD_BUBBLE_CORAL_BLOCK = block(Blocks.DEAD_BUBBLE_CORAL_BLOCK);
	Item DEAD_FIRE_CORAL_BLOCK = block(Blocks.DEAD_FIRE_CORAL_BLOCK);
	Item DEAD_HORN_CORAL_BLOCK = block(Blocks.DEAD_HORN_CORAL_BLOCK);
	Item TUBE_CORAL = block(Blocks.TUBE_CORAL);
	Item BRAIN_CORAL = block(Blocks.BRAIN_CORAL);
	Item BUBBLE_CORAL = block(Blocks.BUBBLE_CORAL);
	Item FIRE_CORAL = block(Blocks.FIRE_CORAL);
	Item HORN_CORAL = block(Blocks.HORN_CORAL);
	Item DEAD_TUBE_CORAL = block(Blocks.DEAD_TUBE_CORAL);
	Item DEAD_BRAIN_CORAL = block(Blocks.DEAD_BRAIN_CORAL);
	Item DEAD_BUBBLE_CORAL = block(Blocks.DEAD_BUBBLE_CORAL);
	Item DEAD_FIRE_CORAL = block(Blocks.DEAD_FIRE_CORAL);
	Item DEAD_HORN_CORAL = block(Blocks.DEAD_HORN_CORAL);
	Item TUBE_CORAL_FAN = block(Blocks.TUBE_CORAL_FAN);
	Item BRAIN_CORAL_FAN = block(Blocks.BRAIN_CORAL_FAN);
	Item BUBBLE_CORAL_FAN = block(Blocks.BUBBLE_CORAL_FAN);
	Item FIRE_CORAL_FAN = block(Blocks.FIRE_CORAL_FAN);
	Item HORN_CORAL_FAN = block(Blocks.HORN_CORAL_FAN);
	Item DEAD_TUBE_CORAL_FAN = block(Blocks.DEAD_TUBE_CORAL_FAN);
	Item DEAD_BRAIN_CORAL_FAN = block(Blocks.DEAD_BRAIN_CORAL_FAN);
	Item DEAD_BUBBLE_CORAL_FAN = block(Blocks.DEAD_BUBBLE_CORAL_FAN);
	Item DEAD_FIRE_CORAL_FAN = block(Blocks.DEAD_FIRE_CORAL_FAN);
	Item DEAD_HORN_CORAL_FAN = block(Blocks.DEAD_HORN_CORAL_FAN);
	Item KELP = block(Blocks.KELP);
	Item SEAGRASS = block(Blocks.SEAGRASS);
	Item SEA_PICKLE = block(Blocks.SEA_PICKLE);
	Item SPONGE = block(Blocks.SPONGE);
	Item WET_SPONGE = block(Blocks.WET_SPONGE);
	Item SEA_LANTERN = block(Blocks.SEA_LANTERN);
	Item LILY_PAD = block(Blocks.LILY_PAD);
	Item GLOW_INK_SAC = item("glow_ink_sac");
	Item INK_SAC = item("ink_sac");
	Item BONE_MEAL = item("bone_meal");
	Item PRISMARINE_SHARD = item("prismarine_shard");
	Item PRISMARINE_CRYSTALS = item("prismarine_crystals");
	Item NAUTILUS_SHELL = item("nautilus_shell");
	Item TURTLE_SCUTE = item("turtle_scute");
	/**
	 * Each block item here is a plain BlockItem with default properties, while Minecraft builds
	 * some, such as the coral fans and the lily pad, from BlockItem subclasses.
	 */
	private static Item block(Block block) {
		return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties()));
	}
	/**
	 * Gives a plain Item, while Minecraft's bone meal and ink sacs are Item subclasses with their
	 * own use behaviour.
	 */
	private static Item item(String name) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties()));
	}
}
