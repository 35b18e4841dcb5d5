package de.calbetor.ae2aquarium;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import appeng.api.upgrades.Upgrades;
import appeng.core.definitions.AEItems;

import de.calbetor.ae2aquarium.example.AquariumExample;
import de.calbetor.ae2aquarium.registry.ModBlockEntities;
import de.calbetor.ae2aquarium.registry.ModBlocks;
import de.calbetor.ae2aquarium.registry.ModCreativeTabs;
import de.calbetor.ae2aquarium.registry.ModDataComponents;
import de.calbetor.ae2aquarium.registry.ModItems;
import de.calbetor.ae2aquarium.registry.ModMenus;
import de.calbetor.ae2aquarium.registry.ModRecipes;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.junit.jupiter.api.Test;

class AE2AquariumTest {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(AE2Aquarium.MODID, path);
    }

    @Test
    void loadingRegistersTheContentTheTabAndTheUpgradeCards() {
        AquariumExample.loadMod();

        assertSame(ModBlocks.AQUARIUM_CONTROLLER.get(), BuiltInRegistries.BLOCK.get(id("aquarium_controller")));
        assertSame(ModBlocks.AQUARIUM_CASING.get(), BuiltInRegistries.BLOCK.get(id("aquarium_casing")));
        assertSame(ModBlocks.AQUARIUM_GLASS.get(), BuiltInRegistries.BLOCK.get(id("aquarium_glass")));
        assertSame(ModBlocks.AQUARIUM_CONTROLLER.get(), ((BlockItem) BuiltInRegistries.ITEM.get(id("aquarium_controller"))).getBlock());
        assertSame(ModItems.VOID_SECONDARY_CARD.get(), BuiltInRegistries.ITEM.get(id("void_secondary_card")));
        assertSame(ModBlockEntities.AQUARIUM_CONTROLLER.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("aquarium_controller")));
        assertSame(ModMenus.AQUARIUM_CONTROLLER_MENU.get(), BuiltInRegistries.MENU.get(id("aquarium_controller")));
        assertSame(ModRecipes.AQUARIUM_DROP_TYPE.get(), BuiltInRegistries.RECIPE_TYPE.get(id("aquarium_drop")));
        assertSame(ModRecipes.AQUARIUM_DROP_SERIALIZER.get(), BuiltInRegistries.RECIPE_SERIALIZER.get(id("aquarium_drop")));
        assertSame(ModDataComponents.PARTITIONS.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("partitions")));

        assertEquals(List.of(ModItems.AQUARIUM_CONTROLLER.get(), ModItems.AQUARIUM_CASING.get(), ModItems.AQUARIUM_GLASS.get(),
                        ModItems.VOID_SECONDARY_CARD.get()),
                ModCreativeTabs.TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList());

        var controller = ModBlocks.AQUARIUM_CONTROLLER.get();
        assertEquals(4, Upgrades.getMaxInstallable(AEItems.SPEED_CARD, controller));
        assertEquals(1, Upgrades.getMaxInstallable(ModItems.VOID_SECONDARY_CARD.get(), controller));
        assertEquals(1, Upgrades.getMaxInstallable(AEItems.VOID_CARD, controller));
    }

    @Test
    void aLoadedSisterModsVoidSecondaryCardFitsOnce() {
        ModContainer container = AquariumExample.loadMod();
        Item sisterCard = Registry.register(BuiltInRegistries.ITEM,
                ResourceLocation.fromNamespaceAndPath("ae2virtualgarden", "void_secondary_card"), new Item(new Item.Properties()));

        container.getEventBus().post(new FMLCommonSetupEvent());

        assertEquals(1, Upgrades.getMaxInstallable(sisterCard, ModBlocks.AQUARIUM_CONTROLLER.get()));
    }
}
