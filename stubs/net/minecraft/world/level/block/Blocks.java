// Stand-in for Minecraft 1.21.1's Blocks: the vanilla blocks the mod names, with their minecraft: ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", new Block(props()));
    public static final Block STONE = register("stone", new Block(props()));
    public static final Block WATER = register("water", new Block(props()));
    public static final Block TUBE_CORAL_BLOCK = register("tube_coral_block", new CoralBlock(props()));
    public static final Block BRAIN_CORAL_BLOCK = register("brain_coral_block", new CoralBlock(props()));
    public static final Block BUBBLE_CORAL_BLOCK = register("bubble_coral_block", new CoralBlock(props()));
    public static final Block FIRE_CORAL_BLOCK = register("fire_coral_block", new CoralBlock(props()));
    public static final Block HORN_CORAL_BLOCK = register("horn_coral_block", new CoralBlock(props()));
    public static final Block DEAD_TUBE_CORAL_BLOCK = register("dead_tube_coral_block", new Block(props()));
    public static final Block DEAD_BRAIN_CORAL_BLOCK = register("dead_brain_coral_block", new Block(props()));
    public static final Block DEAD_BUBBLE_CORAL_BLOCK = register("dead_bubble_coral_block", new Block(props()));
    public static final Block DEAD_FIRE_CORAL_BLOCK = register("dead_fire_coral_block", new Block(props()));
    public static final Block DEAD_HORN_CORAL_BLOCK = register("dead_horn_coral_block", new Block(props()));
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
    public static final Block KELP = register("kelp", new Block(props()));
    public static final Block KELP_PLANT = register("kelp_plant", new Block(props()));
    public static final Block SEAGRASS = register("seagrass", new Block(props()));
    public static final Block SEA_PICKLE = register("sea_pickle", new SeaPickleBlock(props()));
    public static final Block SPONGE = register("sponge", new SpongeBlock(props()));
    public static final Block WET_SPONGE = register("wet_sponge", new WetSpongeBlock(props()));
    public static final Block SEA_LANTERN = register("sea_lantern", new Block(props()));
    public static final Block LILY_PAD = register("lily_pad", new Block(props()));
    private static BlockBehaviour.Properties props() { return BlockBehaviour.Properties.of(); }
    private static Block plant(String name) { return register(name, new BaseCoralPlantTypeBlock(props())); }
    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
