/*
 * Registers the controller's menu type.
 */
package de.calbetor.ae2aquarium.registry;

import de.calbetor.ae2aquarium.menu.AquariumControllerMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "ae2aquarium");

    /**
     * IMenuTypeExtension.create passes the client-side constructor an extra buffer sent by the
     * server when the menu opens. AquariumControllerMenu::new must therefore match that
     * three-argument form.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<AquariumControllerMenu>> AQUARIUM_CONTROLLER_MENU =
            MENUS.register("aquarium_controller", () -> IMenuTypeExtension.create(AquariumControllerMenu::new));
}
