/*
 * Registers the aquarium controller's block entity type under the ae2aquarium namespace. While the
 * type is being built, it is handed to the controller block together with a server tick callback,
 * so the block and its block entity are linked as soon as the type exists.
 */
package de.calbetor.ae2aquarium.registry;

import de.calbetor.ae2aquarium.block.AquariumControllerBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "ae2aquarium");

    /**
     * Blocks are registered before block entity types, so ModBlocks.AQUARIUM_CONTROLLER.get()
     * already resolves when this supplier runs. Passing null to build attaches no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AquariumControllerBlockEntity>> AQUARIUM_CONTROLLER = BLOCK_ENTITIES.register("aquarium_controller", () -> {
        BlockEntityType<AquariumControllerBlockEntity> type = BlockEntityType.Builder.of(
                AquariumControllerBlockEntity::new,
                ModBlocks.AQUARIUM_CONTROLLER.get()
        ).build(null);
        // Only a server-side ticker is registered; the client side has none.
        ModBlocks.AQUARIUM_CONTROLLER.get().setBlockEntity(
                AquariumControllerBlockEntity.class,
                type,
                null,
                (level, pos, state, be) -> be.serverTick()
        );
        return type;
    });
}
