package de.calbetor.ae2aquarium.registry;

import de.calbetor.ae2aquarium.block.AquariumControllerBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "ae2aquarium");

    public static final net.neoforged.neoforge.registries.DeferredHolder<BlockEntityType<?>, BlockEntityType<de.calbetor.ae2aquarium.block.AquariumControllerBlockEntity>> AQUARIUM_CONTROLLER = BLOCK_ENTITIES.register("aquarium_controller", () -> {
        BlockEntityType<de.calbetor.ae2aquarium.block.AquariumControllerBlockEntity> type = BlockEntityType.Builder.of(
                de.calbetor.ae2aquarium.block.AquariumControllerBlockEntity::new,
                ModBlocks.AQUARIUM_CONTROLLER.get()
        ).build(null);
        // Only a server-side ticker is registered; the client side has none.
        ((AquariumControllerBlock) ModBlocks.AQUARIUM_CONTROLLER.get()).setBlockEntity(
                de.calbetor.ae2aquarium.block.AquariumControllerBlockEntity.class,
                type,
                null,
                (level, pos, state, be) -> be.serverTick()
        );
        return type;
    });
}
