/*
 * Registers one creative tab whose icon and contents come from the mod's item holders. The icon
 * and display suppliers run lazily, only after items are registered, so the .get() calls inside
 * them are valid.
 */
package de.calbetor.ae2aquarium.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "ae2aquarium");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = CREATIVE_MODE_TABS.register("ae2aquarium_tab",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.ae2aquarium"))
                    .icon(() -> new ItemStack(ModItems.AQUARIUM_CONTROLLER.get()))
                    .displayItems((parameters, output) -> {
                        // Entries appear in the tab in the order they are accepted, and a new item
                        // shows up only if it is added here.
                        output.accept(ModItems.AQUARIUM_CONTROLLER.get());
                        output.accept(ModItems.AQUARIUM_CASING.get());
                        output.accept(ModItems.AQUARIUM_GLASS.get());
                        output.accept(ModItems.VOID_SECONDARY_CARD.get());
                    })
                    .build());
}
