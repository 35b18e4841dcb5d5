/*
 * Client-side listeners that AE2Aquarium adds to the mod bus only on the client dist. They bind
 * the controller menu type to its screen, attach the controller's block entity renderer, and set
 * aquarium glass to the cutout render layer during client setup.
 */
package de.calbetor.ae2aquarium.client;

import de.calbetor.ae2aquarium.client.gui.AquariumControllerScreen;
import de.calbetor.ae2aquarium.client.render.AquariumBlockEntityRenderer;
import de.calbetor.ae2aquarium.menu.AquariumControllerMenu;
import de.calbetor.ae2aquarium.registry.ModBlockEntities;
import de.calbetor.ae2aquarium.registry.ModBlocks;
import de.calbetor.ae2aquarium.registry.ModMenus;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public class AE2AquariumClient {
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // This factory runs each time the client opens a menu of this type. It receives the menu
        // already built by the client menu constructor.
        event.register(
                ModMenus.AQUARIUM_CONTROLLER_MENU.get(),
                (AquariumControllerMenu menu, Inventory inventory, Component title) ->
                        new AquariumControllerScreen(menu, inventory, title)
        );
    }

    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(
                ModBlockEntities.AQUARIUM_CONTROLLER.get(),
                AquariumBlockEntityRenderer::new
        );
    }

    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // Called inside enqueueWork so it runs on the main thread. Cutout draws each pixel
            // either fully opaque or not at all, with no blending.
            ItemBlockRenderTypes.setRenderLayer(
                    ModBlocks.AQUARIUM_GLASS.get(),
                    RenderType.cutout()
            );
        });
    }
}
