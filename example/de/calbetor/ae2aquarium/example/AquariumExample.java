/*
 * Drives the mod end to end in one process. loadMod builds the mod on its own event bus and posts
 * the registration and setup events. main then places a tank, joins it to a powered grid node and
 * opens the controller screen. It edits partitions by clicking that screen's buttons, ticks the
 * level, and moves items through the network and the item handler. Finally it renders, saves and
 * reloads the controller, and breaks the shell. The steps share one level, player, screen, block
 * entity and network node, so they must run in the order written, each relying on what earlier
 * ones set up.
 */
package de.calbetor.ae2aquarium.example;

import appeng.api.AECapabilities;
import appeng.api.config.Actionable;
import appeng.api.networking.*;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.storage.MEStorage;
import appeng.api.upgrades.Upgrades;
import appeng.core.definitions.AEItems;
import appeng.me.GridNode;

import com.mojang.blaze3d.vertex.PoseStack;

import de.calbetor.ae2aquarium.AE2Aquarium;
import de.calbetor.ae2aquarium.block.*;
import de.calbetor.ae2aquarium.client.gui.AquariumControllerScreen;
import de.calbetor.ae2aquarium.recipe.AquariumDropRegistry;
import de.calbetor.ae2aquarium.registry.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import java.util.stream.*;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The host's part: loads AE2 Aquarium as NeoForge does, then plays one short session as a player would.
 */
public class AquariumExample {
    /**
     * Set by the first loadMod call and returned by every later one. The synchronized method
     * guards the null check, so two threads cannot build the mod twice.
     */
    private static ModContainer container;

    /** Loads the mod once, as NeoForge does: constructs it on a mod bus, then posts the registry and setup events in order. */
    public static synchronized ModContainer loadMod() {
        // Later calls go straight to the return, so each event below is posted only once per
        // process.
        if (container == null) {
            Bootstrap.bootStrap();
            IEventBus modBus = BusBuilder.builder().build();
            container = new ModContainer(AE2Aquarium.MODID, modBus);
            // The mod's constructor receives modBus before anything is posted, so any listener it
            // adds there sees every event that follows.
            new AE2Aquarium(modBus, container);
            // Posted one registry at a time in list order, so blocks come before items and block
            // entity types.
            for (var registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU,
                    Registries.CREATIVE_MODE_TAB, Registries.RECIPE_SERIALIZER, Registries.RECIPE_TYPE, Registries.DATA_COMPONENT_TYPE)) {
                modBus.post(new RegisterEvent(registry));
            }
            // Setup events come only after every registry event, so they run with all entries
            // registered.
            modBus.post(new FMLCommonSetupEvent());
            modBus.post(new RegisterCapabilitiesEvent());
            modBus.post(new RegisterPayloadHandlersEvent());
            // On a non-client dist these three events are skipped, so no screen or renderer is set
            // up.
            if (FMLEnvironment.dist.isClient()) {
                modBus.post(new RegisterMenuScreensEvent());
                modBus.post(new EntityRenderersEvent.RegisterRenderers());
                modBus.post(new FMLClientSetupEvent());
            }
        }
        return container;
    }

    /** A hollow box of casing (bottom and top) and glass (walls), with the controller in its shell. */
    public static void buildTank(Level level, BlockPos min, BlockPos max, BlockPos controller) {
        // Visits every position of the inclusive box. For min (0,0,0) and max (4,3,4) that is 100
        // positions: 82 on a face are set, and the 3x2x3 interior is left as it was.
        for (int x = min.getX(); x <= max.getX(); x++) {
            for (int y = min.getY(); y <= max.getY(); y++) {
                for (int z = min.getZ(); z <= max.getZ(); z++) {
                    if (x == min.getX() || x == max.getX() || y == min.getY() || y == max.getY() || z == min.getZ() || z == max.getZ()) {
                        // Only the bottom and top layers are casing, and every other face
                        // position, edges included, is glass.
                        Block shell = y == min.getY() || y == max.getY() ? ModBlocks.AQUARIUM_CASING.get() : ModBlocks.AQUARIUM_GLASS.get();
                        level.setBlock(new BlockPos(x, y, z), shell.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }
        }
        // Set after the shell, so it replaces the shell block at that position. findValidAquarium
        // only starts from open neighbours of the controller, so it must touch the interior.
        level.setBlock(controller, ModBlocks.AQUARIUM_CONTROLLER.get().defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Joins the controller at pos to a network holding this much AE, through its grid node host. */
    public static IGridNode power(Level level, BlockPos pos, double ae) {
        // A new node with an empty property map makes its own grid, and the power goes into that
        // grid before the controller joins it.
        IGridNode network = new GridNode(Map.of());
        network.getGrid().getEnergyService().injectPower(ae, Actionable.MODULATE);
        // The host comes from the block's capability with a null side. When the block offers none,
        // the lookup gives null and this line throws NullPointerException.
        GridHelper.createConnection(network, level.getCapability(AECapabilities.IN_WORLD_GRID_NODE_HOST, pos, null).getGridNode(null));
        // Later steps read energy and storage from this node's grid, which the controller now
        // shares.
        return network;
    }

    public static void rightClick(Level level, Player player, BlockPos pos) {
        // Uses the block with an empty hand on its top face centre; for pos (2,0,2) the hit point
        // is (2.5, 1, 2.5).
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false));
    }

    /** Clicks the first active button with this label at its centre, as a player would. */
    public static void click(AquariumControllerScreen screen, String label) {
        // Matches the label exactly and skips inactive buttons. With no match, orElseThrow ends
        // the run with NoSuchElementException, for example '>' when there are no specimens.
        Button button = screen.children().stream().filter(b -> b.active && b.getMessage().getString().equals(label)).findFirst().orElseThrow();
        // Button 0 is the left mouse button; a 12x14 button is clicked 6 and 7 pixels in from its
        // corner.
        screen.mouseClicked(button.getX() + button.getWidth() / 2.0, button.getY() + button.getHeight() / 2.0, 0);
    }

    public static void main(String[] args) throws IOException {
        step("1. load the mod");
        loadMod();
        for (var registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU,
                BuiltInRegistries.RECIPE_TYPE, BuiltInRegistries.RECIPE_SERIALIZER, BuiltInRegistries.DATA_COMPONENT_TYPE)) {
            // Only ids in the mod's own namespace are printed for each registry.
            System.out.println("  " + registry.key().location() + ": " + modIds(registry));
        }
        System.out.println("  creative tab \"" + ModCreativeTabs.TAB.get().getDisplayName() + "\": " + ModCreativeTabs.TAB.get().getDisplayItems());
        for (var card : List.of(AEItems.SPEED_CARD.asItem(), ModItems.VOID_SECONDARY_CARD.get(), AEItems.VOID_CARD.asItem())) {
            System.out.println("  the controller takes " + Upgrades.getMaxInstallable(card, ModBlocks.AQUARIUM_CONTROLLER.get()) + " " + card);
        }

        step("2. build a 5x4x5 tank, the controller in its base under the interior, and tick");
        Level level = new MinecraftServer().overworld();
        // The centre of the bottom layer, directly under interior cell (2,1,2), which is the
        // neighbour the validator can start from.
        BlockPos pos = new BlockPos(2, 0, 2);
        buildTank(level, new BlockPos(0, 0, 0), new BlockPos(4, 3, 4), pos);
        level.tick();
        // Throws ClassCastException if no AquariumControllerBlockEntity is at pos.
        var be = (AquariumControllerBlockEntity) level.getBlockEntity(pos);
        printTank(level, be);

        step("3. join a powered ME network through the controller's grid node host");
        IGridNode network = power(level, pos, 100_000);
        System.out.println("  controller node active: " + be.getMainNode().isActive() + ", network online: " + be.isNetworkOnline());

        step("4. right-click the controller with a 1k item cell and a speed card, shift-click both in");
        Player player = new Player(level);
        // Stands just outside the box, which spans z 0 to 4, and above its top layer at y 3.
        player.setPos(2.5, 4, 6.5);
        player.getInventory().add(new ItemStack(AEItems.ITEM_CELL_1K));
        player.getInventory().add(new ItemStack(AEItems.SPEED_CARD));
        rightClick(level, player, pos);
        // Opening the menu also sets the client's current screen, which this cast expects to be
        // the controller screen.
        var screen = (AquariumControllerScreen) Minecraft.getInstance().screen;
        System.out.println("  opened " + player.containerMenu.getClass().getSimpleName() + " and its screen \"" + screen.getTitle() + "\"");
        // Shift-clicks menu slots 33 and 34, the ones this run expects to hold the cell and the
        // card added above.
        player.containerMenu.quickMoveStack(player, 33);
        player.containerMenu.quickMoveStack(player, 34);
        System.out.println("  cell slot: " + be.getCellInventory().getItem(0) + ", upgrade slots: " + be.getUpgradeInventory().getItem(0));

        step("5. add tube coral block (then lower it to 60%) and kelp with the screen's buttons");
        // picked is 0 and no share is in use yet, so Add creates the first known specimen's
        // partition with all 100%.
        click(screen, "Add");
        // Each '-' takes 5 points and never goes below 1, so eight clicks go 100, 95, … 60.
        for (int i = 0; i < 8; i++) {
            click(screen, "-");
        }
        // Steps the picker from index 0 to kelp's index. If kelp is not listed, indexOf gives -1
        // and no click is made.
        for (int i = AquariumDropRegistry.getAllKnownSpecimens(level).indexOf(Items.KELP); i > 0; i--) {
            click(screen, ">");
        }
        // Kelp gets the 40% that is left after tube coral block's 60%.
        click(screen, "Add");
        System.out.println("  the server kept " + be.getPartitions().partitions());
        BufferedImage image = new BufferedImage(480, 270, BufferedImage.TYPE_INT_ARGB);
        screen.render(new GuiGraphics(image), 0, 0, 0);
        File png = new File("target/aquarium-controller-screen.png");
        // Creates the target directory if it is missing, so ImageIO can write the file.
        png.getParentFile().mkdirs();
        ImageIO.write(image, "png", png);
        System.out.println("  screen written to " + png);

        step("6. tick 600 ticks");
        var energy = network.getGrid().getEnergyService();
        // Stored power is read before and after the ticks; the difference is what those 600 ticks
        // drew.
        double before = energy.getStoredPower();
        for (int i = 0; i < 600; i++) {
            level.tick();
        }
        System.out.println("  cell " + be.getCellUsedBytes() + "/" + be.getCellTotalBytes() + " bytes, " + be.getCellUsedTypes() + "/"
                + be.getCellTotalTypes() + " types (" + be.getCellState() + "): " + contents(be.getInternalStorageCell()));
        System.out.println("  AE energy used: " + (before - energy.getStoredPower()));

        step("7. take items out through the ME network and the item handler capability");
        MEStorage meStorage = network.getGrid().getStorageService().getInventory();
        // extract and insert return the amounts actually moved, which can be less than the 3 and 5
        // asked for.
        System.out.println("  the network took " + meStorage.extract(AEItemKey.of(Items.TUBE_CORAL_BLOCK), 3, Actionable.MODULATE, IActionSource.empty())
                + " tube coral block; inserting 5 stone took " + meStorage.insert(AEItemKey.of(Items.STONE), 5, Actionable.MODULATE, IActionSource.empty()));
        // Asked from below. The lookup gives null when no handler is exposed on that side, and the
        // next line would then throw.
        var handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.DOWN);
        System.out.println("  the item handler has " + handler.getSlots() + " slots, slot 0 gave " + handler.extractItem(0, 4, false));
        System.out.println("  the network now lists " + contents(meStorage));

        step("8. render one frame");
        var blocks = new BlockRenderDispatcher();
        var items = new ItemRenderer();
        @SuppressWarnings("unchecked")
        var renderer = (BlockEntityRenderer<AquariumControllerBlockEntity>) BlockEntityRenderers
                .createEntityRenderers(new BlockEntityRendererProvider.Context(blocks, items)).get(ModBlockEntities.AQUARIUM_CONTROLLER.get());
        var buffers = new MultiBufferSource.BufferSource();
        renderer.render(be, 0.0F, new PoseStack(), buffers, 15728880, 0);
        buffers.vertices.forEach((type, vertices) -> System.out.println("  " + type.name() + ": " + vertices.size() + " vertices"));
        // Draw calls are grouped by block name in a sorted TreeMap, with each count being how
        // often that block was drawn.
        System.out.println("  blocks drawn: " + blocks.drawn.stream().collect(Collectors.groupingBy(s -> s.getBlock().toString(), TreeMap::new, Collectors.counting()))
                + ", items drawn: " + items.drawn);

        step("9. save the controller and load it into a new block entity");
        CompoundTag saved = new CompoundTag();
        // Writes into the given tag. The fresh block entity, which is not placed in the level,
        // then reads it back, so the printed values show what the tag carries.
        be.saveAdditional(saved, level.registryAccess());
        var loaded = new AquariumControllerBlockEntity(pos, level.getBlockState(pos));
        loaded.loadTag(saved, level.registryAccess());
        System.out.println("  bounds " + loaded.getFormedBounds() + ", partitions " + loaded.getPartitions().partitions());
        System.out.println("  speed cards " + loaded.getInstalledSpeedCards() + ", cell " + loaded.getCellInventory().getItem(0)
                + ": " + contents(loaded.getInternalStorageCell()));

        step("10. break a glass block and tick 20");
        // (0,1,2) is glass on the min-x wall. Air there leaves a shell position that is neither
        // casing, glass nor the controller.
        level.setBlock(new BlockPos(0, 1, 2), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        for (int i = 0; i < 20; i++) {
            level.tick();
        }
        printTank(level, be);
    }

    private static <T> List<ResourceLocation> modIds(Registry<T> registry) {
        // Keeps registry iteration order and only the mod's namespace.
        return StreamSupport.stream(registry.spliterator(), false).map(registry::getKey).filter(id -> id.getNamespace().equals(AE2Aquarium.MODID)).toList();
    }

    private static void step(String what) {
        System.out.println("Step " + what);
    }

    private static void printTank(Level level, AquariumControllerBlockEntity be) {
        System.out.println("  formed " + be.getFormedBounds() + ", controller FORMED=" + be.getBlockState().getValue(AquariumControllerBlock.FORMED));
        // Layers 0 to 3, and x and z 0 to 4, match the box from step 2; nothing outside it is
        // read.
        for (int y = 0; y <= 3; y++) {
            Map<String, Integer> states = new TreeMap<>();
            for (int x = 0; x <= 4; x++) {
                for (int z = 0; z <= 4; z++) {
                    var state = level.getBlockState(new BlockPos(x, y, z));
                    // Blocks with neither property, such as the air inside, are not counted.
                    if (state.hasProperty(AquariumCasingBlock.PART)) {
                        states.merge("casing " + state.getValue(AquariumCasingBlock.PART), 1, Integer::sum);
                    } else if (state.hasProperty(AquariumGlassBlock.FORMED)) {
                        states.merge("glass FORMED=" + state.getValue(AquariumGlassBlock.FORMED), 1, Integer::sum);
                    }
                }
            }
            System.out.println("  layer y=" + y + ": " + states);
        }
    }

    private static Map<String, Long> contents(MEStorage storage) {
        // Keyed by each key's string in sorted order; two keys with the same string keep only the
        // last amount.
        Map<String, Long> contents = new TreeMap<>();
        storage.getAvailableStacks().forEach(entry -> contents.put(entry.getKey().toString(), entry.getLongValue()));
        return contents;
    }
}
