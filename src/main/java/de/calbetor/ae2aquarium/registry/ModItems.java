package de.calbetor.ae2aquarium.registry;

import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("ae2aquarium");

    public static final net.neoforged.neoforge.registries.DeferredItem<net.minecraft.world.item.BlockItem> AQUARIUM_CONTROLLER =
            ITEMS.registerSimpleBlockItem("aquarium_controller", ModBlocks.AQUARIUM_CONTROLLER);

    public static final net.neoforged.neoforge.registries.DeferredItem<net.minecraft.world.item.BlockItem> AQUARIUM_CASING =
            ITEMS.registerSimpleBlockItem("aquarium_casing", ModBlocks.AQUARIUM_CASING);

    public static final net.neoforged.neoforge.registries.DeferredItem<net.minecraft.world.item.BlockItem> AQUARIUM_GLASS =
            ITEMS.registerSimpleBlockItem("aquarium_glass", ModBlocks.AQUARIUM_GLASS);

    public static final net.neoforged.neoforge.registries.DeferredItem<net.minecraft.world.item.Item> VOID_SECONDARY_CARD = ITEMS.registerSimpleItem(
            "void_secondary_card", new net.minecraft.world.item.Item.Properties().stacksTo(64));
}
