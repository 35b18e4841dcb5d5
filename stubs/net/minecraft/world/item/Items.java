// Stand-in for Minecraft 1.21.1's Items: the vanilla items the mod names, with their minecraft: ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;

public final class Items {
	public static final Item AIR = block(Blocks.AIR);
	public static final Item STONE = block(Blocks.STONE);
	public static final Item TUBE_CORAL_BLOCK = block(Blocks.TUBE_CORAL_BLOCK);
	public static final Item BRAIN_CORAL_BLOCK = block(Blocks.BRAIN_CORAL_BLOCK);
	public static final Item BUBBLE_CORAL_BLOCK = block(Blocks.BUBBLE_CORAL_BLOCK);
	public static final Item FIRE_CORAL_BLOCK = block(Blocks.FIRE_CORAL_BLOCK);
	public static final Item HORN_CORAL_BLOCK = block(Blocks.HORN_CORAL_BLOCK);
	public static final Item DEAD_TUBE_CORAL_BLOCK = block(Blocks.DEAD_TUBE_CORAL_BLOCK);
	public static final Item DEAD_BRAIN_CORAL_BLOCK = block(Blocks.DEAD_BRAIN_CORAL_BLOCK);
	public static final Item DEAD_BUBBLE_CORAL_BLOCK = block(Blocks.DEAD_BUBBLE_CORAL_BLOCK);
	public static final Item DEAD_FIRE_CORAL_BLOCK = block(Blocks.DEAD_FIRE_CORAL_BLOCK);
	public static final Item DEAD_HORN_CORAL_BLOCK = block(Blocks.DEAD_HORN_CORAL_BLOCK);
	public static final Item TUBE_CORAL = block(Blocks.TUBE_CORAL);
	public static final Item BRAIN_CORAL = block(Blocks.BRAIN_CORAL);
	public static final Item BUBBLE_CORAL = block(Blocks.BUBBLE_CORAL);
	public static final Item FIRE_CORAL = block(Blocks.FIRE_CORAL);
	public static final Item HORN_CORAL = block(Blocks.HORN_CORAL);
	public static final Item DEAD_TUBE_CORAL = block(Blocks.DEAD_TUBE_CORAL);
	public static final Item DEAD_BRAIN_CORAL = block(Blocks.DEAD_BRAIN_CORAL);
	public static final Item DEAD_BUBBLE_CORAL = block(Blocks.DEAD_BUBBLE_CORAL);
	public static final Item DEAD_FIRE_CORAL = block(Blocks.DEAD_FIRE_CORAL);
	public static final Item DEAD_HORN_CORAL = block(Blocks.DEAD_HORN_CORAL);
	public static final Item TUBE_CORAL_FAN = block(Blocks.TUBE_CORAL_FAN);
	public static final Item BRAIN_CORAL_FAN = block(Blocks.BRAIN_CORAL_FAN);
	public static final Item BUBBLE_CORAL_FAN = block(Blocks.BUBBLE_CORAL_FAN);
	public static final Item FIRE_CORAL_FAN = block(Blocks.FIRE_CORAL_FAN);
	public static final Item HORN_CORAL_FAN = block(Blocks.HORN_CORAL_FAN);
	public static final Item DEAD_TUBE_CORAL_FAN = block(Blocks.DEAD_TUBE_CORAL_FAN);
	public static final Item DEAD_BRAIN_CORAL_FAN = block(Blocks.DEAD_BRAIN_CORAL_FAN);
	public static final Item DEAD_BUBBLE_CORAL_FAN = block(Blocks.DEAD_BUBBLE_CORAL_FAN);
	public static final Item DEAD_FIRE_CORAL_FAN = block(Blocks.DEAD_FIRE_CORAL_FAN);
	public static final Item DEAD_HORN_CORAL_FAN = block(Blocks.DEAD_HORN_CORAL_FAN);
	public static final Item KELP = block(Blocks.KELP);
	public static final Item SEAGRASS = block(Blocks.SEAGRASS);
	public static final Item SEA_PICKLE = block(Blocks.SEA_PICKLE);
	public static final Item SPONGE = block(Blocks.SPONGE);
	public static final Item WET_SPONGE = block(Blocks.WET_SPONGE);
	public static final Item SEA_LANTERN = block(Blocks.SEA_LANTERN);
	public static final Item LILY_PAD = block(Blocks.LILY_PAD);
	public static final Item GLOW_INK_SAC = item("glow_ink_sac");
	public static final Item INK_SAC = item("ink_sac");
	public static final Item BONE_MEAL = item("bone_meal");
	public static final Item PRISMARINE_SHARD = item("prismarine_shard");
	public static final Item PRISMARINE_CRYSTALS = item("prismarine_crystals");
	public static final Item NAUTILUS_SHELL = item("nautilus_shell");
	public static final Item TURTLE_SCUTE = item("turtle_scute");
	private static Item block(Block block) {
		return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties()));
	}
	private static Item item(String name) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties()));
	}
}
