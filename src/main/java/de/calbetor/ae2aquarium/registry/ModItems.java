/*
 * Registers block items for the three blocks and one plain card item, each created lazily through
 * the item register.
 */
package de.calbetor.ae2aquarium.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("ae2aquarium");

    /**
     * registerSimpleBlockItem gives each block item default item properties and the same id as its
     * block.
     */
    public static final DeferredItem<BlockItem> AQUARIUM_CONTROLLER =
            ITEMS.registerSimpleBlockItem("aquarium_controller", ModBlocks.AQUARIUM_CONTROLLER);

    public static final DeferredItem<BlockItem> AQUARIUM_CASING =
            ITEMS.registerSimpleBlockItem("aquarium_casing", ModBlocks.AQUARIUM_CASING);

    public static final DeferredItem<BlockItem> AQUARIUM_GLASS =
            ITEMS.registerSimpleBlockItem("aquarium_glass", ModBlocks.AQUARIUM_GLASS);

    /**
     * stacksTo(64) matches the default stack size, so the card stacks like an ordinary item.
     */
    public static final DeferredItem<Item> VOID_SECONDARY_CARD = ITEMS.registerSimpleItem(
            "void_secondary_card", new Item.Properties().stacksTo(64));
}
