/*
 * Checks what loading the mod sets up. Every block, item, block entity type, menu, recipe type,
 * recipe serializer and data component must be registered under the mod's id with the expected
 * path. The creative tab must show the four items, and the controller must have the expected
 * upgrade card limits. A second test registers an item under the sister mod's id before common
 * setup runs, then expects the controller to take one such card.
 */
package de.calbetor.ae2aquarium;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.junit.jupiter.api.Test;

class AE2AquariumTest {
    /**
     * Looks up an entry by this mod's namespace and the given path. Comparing it with the held
     * registry object proves the name that object was registered under.
     */
    private static <T> T get(Registry<T> registry, String path) {
        return registry.get(ResourceLocation.fromNamespaceAndPath(AE2Aquarium.MODID, path));
    }

    @Test
    void loadingRegistersTheContentTheTabAndTheUpgradeCards() {
        AquariumExample.loadMod();
        var controller = ModBlocks.AQUARIUM_CONTROLLER.get();
        // Both sides are lists, so one assertion checks all three blocks and a failure prints
        // every pair at once.
        assertEquals(List.of(controller, ModBlocks.AQUARIUM_CASING.get(), ModBlocks.AQUARIUM_GLASS.get()), List.of(get(BuiltInRegistries.BLOCK,
                "aquarium_controller"), get(BuiltInRegistries.BLOCK, "aquarium_casing"), get(BuiltInRegistries.BLOCK, "aquarium_glass")));
        List<Item> items = List.of(controller.asItem(), ModItems.AQUARIUM_CASING.get(), ModItems.AQUARIUM_GLASS.get(), ModItems.VOID_SECONDARY_CARD.get());
        assertEquals(items, List.of(get(BuiltInRegistries.ITEM, "aquarium_controller"), get(BuiltInRegistries.ITEM, "aquarium_casing"),
                get(BuiltInRegistries.ITEM, "aquarium_glass"), get(BuiltInRegistries.ITEM, "void_secondary_card")));
        // The tab must list exactly these four items, in this order, with nothing else between
        // them.
        assertEquals(items, ModCreativeTabs.TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertEquals(List.of(ModBlockEntities.AQUARIUM_CONTROLLER.get(), ModMenus.AQUARIUM_CONTROLLER_MENU.get(), ModRecipes.AQUARIUM_DROP_TYPE.get(),
                        ModRecipes.AQUARIUM_DROP_SERIALIZER.get(), ModDataComponents.PARTITIONS.get()),
                List.of(get(BuiltInRegistries.BLOCK_ENTITY_TYPE, "aquarium_controller"), get(BuiltInRegistries.MENU, "aquarium_controller"),
                        get(BuiltInRegistries.RECIPE_TYPE, "aquarium_drop"), get(BuiltInRegistries.RECIPE_SERIALIZER, "aquarium_drop"),
                        get(BuiltInRegistries.DATA_COMPONENT_TYPE, "partitions")));
        // Expected limits on the controller: four AE2 speed cards, one of this mod's void
        // secondary card and one AE2 void card.
        assertEquals(List.of(4, 1, 1), List.of(Upgrades.getMaxInstallable(AEItems.SPEED_CARD, controller),
                Upgrades.getMaxInstallable(ModItems.VOID_SECONDARY_CARD.get(), controller), Upgrades.getMaxInstallable(AEItems.VOID_CARD, controller)));
    }

    @Test
    void aLoadedSisterModsVoidSecondaryCardFitsOnce() {
        var container = AquariumExample.loadMod();
        // The item is registered before the setup event is posted. The assertion then shows that
        // setup gives this card a limit of one on the controller.
        Item sisterCard = Registry.register(BuiltInRegistries.ITEM,
                ResourceLocation.fromNamespaceAndPath("ae2virtualgarden", "void_secondary_card"), new Item(new Item.Properties()));
        container.getEventBus().post(new FMLCommonSetupEvent());
        assertEquals(1, Upgrades.getMaxInstallable(sisterCard, ModBlocks.AQUARIUM_CONTROLLER.get()));
    }
}
