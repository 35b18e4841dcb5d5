/*
 * Bootstraps the mod when the loader constructs the class named in @Mod. The constructor registers
 * the common config and attaches every deferred register to the mod event bus. It then adds the
 * setup, capability and payload listeners, plus the client-only listeners when running on the
 * client dist. On the game bus, a TagsUpdatedEvent listener empties the drop cache and, when a
 * server is running, rebuilds it from that server's recipe manager. commonSetup runs later on the
 * main thread and registers the controller's block entity item and the upgrade cards it accepts,
 * including cards from sister mods that happen to be loaded.
 */
package de.calbetor.ae2aquarium;

import appeng.api.AECapabilities;
import appeng.api.upgrades.Upgrades;
import appeng.blockentity.AEBaseBlockEntity;
import appeng.core.definitions.AEItems;

import de.calbetor.ae2aquarium.client.AE2AquariumClient;
import de.calbetor.ae2aquarium.config.AquariumConfig;
import de.calbetor.ae2aquarium.network.AquariumNetworking;
import de.calbetor.ae2aquarium.recipe.AquariumDropRegistry;
import de.calbetor.ae2aquarium.registry.ModBlockEntities;
import de.calbetor.ae2aquarium.registry.ModBlocks;
import de.calbetor.ae2aquarium.registry.ModCreativeTabs;
import de.calbetor.ae2aquarium.registry.ModDataComponents;
import de.calbetor.ae2aquarium.registry.ModItems;
import de.calbetor.ae2aquarium.registry.ModMenus;
import de.calbetor.ae2aquarium.registry.ModRecipes;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(AE2Aquarium.MODID)
public class AE2Aquarium {
    public static final String MODID = "ae2aquarium";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public AE2Aquarium(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("Initializing AE2 Aquarium");

        // Register config
        modContainer.registerConfig(ModConfig.Type.COMMON, AquariumConfig.SPEC);

        // Register mod content
        ModBlocks.BLOCKS.register(modEventBus);
        // Each DeferredRegister has to be attached during construction; its entries are created
        // later, when the bus fires the matching register events.
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        ModRecipes.SERIALIZERS.register(modEventBus);
        ModRecipes.RECIPE_TYPES.register(modEventBus);
        ModDataComponents.DATA_COMPONENTS.register(modEventBus);

        // These handlers are only queued here; the mod bus calls them later in the lifecycle.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerCapabilities);
        modEventBus.addListener(AquariumNetworking::onRegisterPayloadHandlers);

        // Client classes are referenced only inside this branch, so a dedicated server never has
        // to load screen or renderer code.
        if (FMLEnvironment.dist.isClient()) {
            modEventBus.addListener(AE2AquariumClient::onRegisterMenuScreens);
            modEventBus.addListener(AE2AquariumClient::onRegisterRenderers);
            modEventBus.addListener(AE2AquariumClient::onClientSetup);
        }

        // Rebuild the drop cache whenever tags are updated
        NeoForge.EVENT_BUS.addListener((TagsUpdatedEvent event) -> {
            // The cache is cleared even when no server exists, for example on a client connected
            // to a remote server, so stale entries never outlive a tag reload.
            AquariumDropRegistry.clearCache();
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null) {
                AquariumDropRegistry.refreshRecipeCache(server.getRecipeManager());
                LOGGER.info("AE2 Aquarium: Refreshed recipe cache");
            }
        });
    }

    /**
     * The item-handler capability is resolved per side by the block entity. For the AE grid node
     * host capability, the block entity returns itself, so the controller type must be a grid node
     * host.
     */
    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.AQUARIUM_CONTROLLER.get(),
                (blockEntity, side) -> blockEntity.getItemHandler(side)
        );

        // Expose the controller as an AE in-world grid node host
        event.registerBlockEntity(
                AECapabilities.IN_WORLD_GRID_NODE_HOST,
                ModBlockEntities.AQUARIUM_CONTROLLER.get(),
                (be, dir) -> be
        );
    }

    /**
     * enqueueWork defers these calls until after the parallel setup phase and runs them on the
     * main thread. The controller accepts up to 4 speed cards, 1 secondary void card and 1 AE void
     * card.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            AEBaseBlockEntity.registerBlockEntityItem(ModBlockEntities.AQUARIUM_CONTROLLER.get(), ModItems.AQUARIUM_CONTROLLER.get());
            // Register valid upgrades for Aquarium Controller
            Upgrades.add(AEItems.SPEED_CARD.asItem(), ModBlocks.AQUARIUM_CONTROLLER.get(), 4);
            Upgrades.add(ModItems.VOID_SECONDARY_CARD.get(), ModBlocks.AQUARIUM_CONTROLLER.get(), 1);
            Upgrades.add(AEItems.VOID_CARD.asItem(), ModBlocks.AQUARIUM_CONTROLLER.get(), 1);

            // Soft compatibility: register sister void cards if they are loaded
            List<String> sisterMods = List.of(
                "ae2virtualgarden",
                "ae2virtualmine",
                "ae2virtualbattle",
                "ae2virtualwell"
            );
            // Each id becomes a registry key, e.g. "ae2virtualwell" gives
            // ae2virtualwell:void_secondary_card. The card is added as a one-per-controller
            // upgrade only when the key is registered. The AIR comparison also skips the
            // registry's default item.
            for (String modId : sisterMods) {
                ResourceLocation sisterCardLoc = ResourceLocation.fromNamespaceAndPath(modId, "void_secondary_card");
                if (BuiltInRegistries.ITEM.containsKey(sisterCardLoc)) {
                    Item sisterCard = BuiltInRegistries.ITEM.get(sisterCardLoc);
                    if (sisterCard != Items.AIR) {
                        Upgrades.add(sisterCard, ModBlocks.AQUARIUM_CONTROLLER.get(), 1);
                    }
                }
            }
        });
    }
}
