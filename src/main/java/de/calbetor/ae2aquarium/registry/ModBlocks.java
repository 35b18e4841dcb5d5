/*
 * Declares the mod's three blocks in a deferred block register, so each block is constructed only
 * when the block registry is filled. The casing and glass get their properties here, which
 * registerBlock passes into their constructors. The controller is registered with no properties
 * object from this file.
 */
package de.calbetor.ae2aquarium.registry;

import de.calbetor.ae2aquarium.block.AquariumCasingBlock;
import de.calbetor.ae2aquarium.block.AquariumControllerBlock;
import de.calbetor.ae2aquarium.block.AquariumGlassBlock;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("ae2aquarium");

    public static final DeferredBlock<AquariumControllerBlock> AQUARIUM_CONTROLLER = BLOCKS.register(
            "aquarium_controller",
            AquariumControllerBlock::new);

    /**
     * Hardness is 3.0 and blast resistance is 9.0. With noOcclusion and isViewBlocking false,
     * neighbouring faces still render and the block does not block view. It emits light level 7 in
     * every state.
     */
    public static final DeferredBlock<AquariumCasingBlock> AQUARIUM_CASING = BLOCKS.registerBlock(
            "aquarium_casing",
            AquariumCasingBlock::new,
            BlockBehaviour.Properties.of()
                    .strength(3.0f, 9.0f)
                    .sound(SoundType.METAL)
                    .noOcclusion()
                    .lightLevel(state -> 7)
                    .isViewBlocking((state, level, pos) -> false));

    /**
     * This block is softer than the casing (2.0 hardness, 6.0 resistance) and emits a brighter
     * constant light level of 10. With isSuffocating false, an entity whose head is inside it
     * takes no suffocation damage.
     */
    public static final DeferredBlock<AquariumGlassBlock> AQUARIUM_GLASS = BLOCKS.registerBlock(
            "aquarium_glass",
            AquariumGlassBlock::new,
            BlockBehaviour.Properties.of()
                    .strength(2.0f, 6.0f)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
                    .lightLevel(state -> 10)
                    .isViewBlocking((state, level, pos) -> false)
                    .isSuffocating((state, level, pos) -> false));
}
