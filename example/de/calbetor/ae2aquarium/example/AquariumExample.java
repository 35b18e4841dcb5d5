package de.calbetor.ae2aquarium.example;

import appeng.api.AECapabilities;
import appeng.api.config.Actionable;
import appeng.api.networking.GridHelper;
import appeng.api.networking.IGridNode;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.storage.MEStorage;
import appeng.api.upgrades.Upgrades;
import appeng.core.definitions.AEItems;
import appeng.me.GridNode;

import com.mojang.blaze3d.vertex.PoseStack;

import de.calbetor.ae2aquarium.AE2Aquarium;
import de.calbetor.ae2aquarium.block.AquariumCasingBlock;
import de.calbetor.ae2aquarium.block.AquariumControllerBlock;
import de.calbetor.ae2aquarium.block.AquariumControllerBlockEntity;
import de.calbetor.ae2aquarium.block.AquariumGlassBlock;
import de.calbetor.ae2aquarium.client.gui.AquariumControllerScreen;
import de.calbetor.ae2aquarium.recipe.AquariumDropRegistry;
import de.calbetor.ae2aquarium.registry.ModBlockEntities;
import de.calbetor.ae2aquarium.registry.ModBlocks;
import de.calbetor.ae2aquarium.registry.ModCreativeTabs;
import de.calbetor.ae2aquarium.registry.ModItems;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The host's part: loads AE2 Aquarium as NeoForge does, then plays one short session as a player would.
 */
public class AquariumExample {
    private static ModContainer container;

    /** Loads the mod once: constructs it on a mod bus, then posts NeoForge's registration and setup events in order. */
    public static synchronized ModContainer loadMod() {
        if (container != null) {
            return container;
        }
        Bootstrap.bootStrap();
        IEventBus modBus = BusBuilder.builder().build();
        container = new ModContainer(AE2Aquarium.MODID, modBus);
        new AE2Aquarium(modBus, container);
        for (var registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU,
                Registries.CREATIVE_MODE_TAB, Registries.RECIPE_SERIALIZER, Registries.RECIPE_TYPE, Registries.DATA_COMPONENT_TYPE)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        if (FMLEnvironment.dist.isClient()) {
            modBus.post(new RegisterMenuScreensEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new FMLClientSetupEvent());
        }
        return container;
    }

    /** Builds a hollow tank of casing (bottom and top layer) and glass (walls) over the box, leaving the controller's place free. */
    public static void buildTank(Level level, BlockPos min, BlockPos max, BlockPos controller) {
        for (int x = min.getX(); x <= max.getX(); x++) {
            for (int y = min.getY(); y <= max.getY(); y++) {
                for (int z = min.getZ(); z <= max.getZ(); z++) {
                    boolean shell = x == min.getX() || x == max.getX() || y == min.getY() || y == max.getY()
                            || z == min.getZ() || z == max.getZ();
                    BlockPos pos = new BlockPos(x, y, z);
                    if (shell && !pos.equals(controller)) {
                        Block block = y == min.getY() || y == max.getY() ? ModBlocks.AQUARIUM_CASING.get() : ModBlocks.AQUARIUM_GLASS.get();
                        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }
        }
        level.setBlock(controller, ModBlocks.AQUARIUM_CONTROLLER.get().defaultBlockState(), Block.UPDATE_ALL);
    }

    public static void main(String[] args) throws IOException {
        // 1. Load the mod and show what it registered.
        loadMod();
        step(1, "load the mod");
        for (var registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                BuiltInRegistries.MENU, BuiltInRegistries.RECIPE_TYPE, BuiltInRegistries.RECIPE_SERIALIZER,
                BuiltInRegistries.DATA_COMPONENT_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            System.out.println("  " + registry.key().location() + ": " + modIds(registry));
        }
        System.out.println("  creative tab " + ModCreativeTabs.TAB.get().getDisplayName() + ": " + ModCreativeTabs.TAB.get().getDisplayItems());
        for (var card : List.of(AEItems.SPEED_CARD.asItem(), ModItems.VOID_SECONDARY_CARD.get(), AEItems.VOID_CARD.asItem())) {
            System.out.println("  upgrade " + card + " fits the controller " + Upgrades.getMaxInstallable(card, ModBlocks.AQUARIUM_CONTROLLER.get()) + "x");
        }

        // 2. Build a 5x4x5 tank with the controller in its base, under the interior.
        step(2, "build a 5x4x5 tank and tick");
        MinecraftServer server = new MinecraftServer();
        Level level = server.overworld();
        BlockPos controllerPos = new BlockPos(2, 0, 2);
        BlockPos glassPos = new BlockPos(0, 1, 2);
        buildTank(level, new BlockPos(0, 0, 0), new BlockPos(4, 3, 4), controllerPos);
        level.tick();
        var be = (AquariumControllerBlockEntity) level.getBlockEntity(controllerPos);
        System.out.println("  bounds " + be.getFormedBounds() + ", controller FORMED=" + level.getBlockState(controllerPos).getValue(AquariumControllerBlock.FORMED));
        printShell(level);

        // 3. Join the controller to a powered ME network through its grid node host capability.
        step(3, "join a powered ME network");
        IGridNode network = new GridNode(Map.of());
        network.getGrid().getEnergyService().injectPower(100_000, Actionable.MODULATE);
        var host = level.getCapability(AECapabilities.IN_WORLD_GRID_NODE_HOST, controllerPos, null);
        GridHelper.createConnection(network, host.getGridNode(null));
        level.tick();
        System.out.println("  controller node active: " + be.getMainNode().isActive() + ", network online: " + be.isNetworkOnline());

        // 4. Right-click the controller holding a 1k cell and a speed card; shift-click both in.
        step(4, "open the controller and shift-click a cell and a speed card");
        Player player = new Player(level);
        player.setPos(2.5, 4, 6.5);
        player.getInventory().add(new ItemStack(AEItems.ITEM_CELL_1K));
        player.getInventory().add(new ItemStack(AEItems.SPEED_CARD));
        level.getBlockState(controllerPos).useWithoutItem(level, player, new BlockHitResult(new Vec3(2.5, 1, 2.5), Direction.UP, controllerPos, false));
        var screen = (AquariumControllerScreen) Minecraft.getInstance().screen;
        System.out.println("  server menu " + player.containerMenu.getClass().getSimpleName() + ", screen " + screen.getClass().getSimpleName()
                + " titled \"" + screen.getTitle().getString() + "\"");
        player.containerMenu.quickMoveStack(player, 33);
        player.containerMenu.quickMoveStack(player, 34);
        System.out.println("  cell slot: " + be.getCellInventory().getItem(0) + ", upgrade slot 0: " + be.getUpgradeInventory().getItem(0));

        // 5. Add tube coral block and kelp partitions with the screen's buttons.
        step(5, "add partitions on the screen");
        click(screen, "Add");
        for (int i = 0; i < 8; i++) {
            click(screen, "-");
        }
        // The picker steps through the known specimens in order; kelp is further down the list.
        for (int i = AquariumDropRegistry.getAllKnownSpecimens(level).indexOf(Items.KELP); i > 0; i--) {
            click(screen, ">");
        }
        click(screen, "Add");
        System.out.println("  the server kept: " + be.getPartitions().partitions());
        BufferedImage image = new BufferedImage(480, 270, BufferedImage.TYPE_INT_ARGB);
        screen.render(new GuiGraphics(image), 0, 0, 0);
        File png = new File("target/aquarium-controller-screen.png");
        png.getParentFile().mkdirs();
        ImageIO.write(image, "png", png);
        System.out.println("  screen written to " + png.getPath());

        // 6. Let the aquarium breed for 600 ticks.
        step(6, "tick 600 ticks");
        double powerBefore = network.getGrid().getEnergyService().getStoredPower();
        for (int i = 0; i < 600; i++) {
            level.tick();
        }
        System.out.println("  cell: " + be.getCellUsedBytes() + "/" + be.getCellTotalBytes() + " bytes, "
                + be.getCellUsedTypes() + "/" + be.getCellTotalTypes() + " types, state " + be.getCellState());
        System.out.println("  contents: " + contents(be));
        System.out.println("  AE energy used: " + (powerBefore - network.getGrid().getEnergyService().getStoredPower()));

        // 7. Take items out through the ME network and through the item handler capability.
        step(7, "take items out");
        var tube = AEItemKey.of(Items.TUBE_CORAL_BLOCK);
        long fromGrid = network.getGrid().getStorageService().getInventory().extract(tube, 3, Actionable.MODULATE, IActionSource.empty());
        System.out.println("  ME network: took " + fromGrid + " tube coral block, the network lists " + contents(network));
        var handler = level.getCapability(Capabilities.ItemHandler.BLOCK, controllerPos, Direction.DOWN);
        System.out.println("  item handler: " + handler.getSlots() + " slots, extractItem(0, 4) gave " + handler.extractItem(0, 4, false));
        System.out.println("  contents now: " + contents(be));

        // 8. Render one frame of the tank.
        step(8, "render one frame");
        var blocks = new BlockRenderDispatcher();
        var items = new ItemRenderer();
        @SuppressWarnings("unchecked")
        var renderer = (BlockEntityRenderer<AquariumControllerBlockEntity>) BlockEntityRenderers
                .createEntityRenderers(new BlockEntityRendererProvider.Context(blocks, items)).get(ModBlockEntities.AQUARIUM_CONTROLLER.get());
        var buffers = new MultiBufferSource.BufferSource();
        renderer.render(be, 0.0F, new PoseStack(), buffers, 15728880, 0);
        buffers.vertices.forEach((type, vertices) -> System.out.println("  " + type.name() + ": " + vertices.size() + " vertices"));
        System.out.println("  blocks drawn: " + counted(blocks.drawn.stream().map(s -> s.getBlock().toString()).toList()));
        System.out.println("  items drawn: " + counted(items.drawn.stream().map(s -> s.getItem().toString()).toList()));

        // 9. Save the controller and load it into a new block entity.
        step(9, "save and load the controller");
        CompoundTag saved = new CompoundTag();
        be.saveAdditional(saved, level.registryAccess());
        var loaded = new AquariumControllerBlockEntity(controllerPos, level.getBlockState(controllerPos));
        loaded.loadTag(saved, level.registryAccess());
        System.out.println("  bounds " + loaded.getFormedBounds() + ", partitions " + loaded.getPartitions().partitions());
        System.out.println("  speed cards " + loaded.getInstalledSpeedCards() + ", cell " + loaded.getCellInventory().getItem(0)
                + " holding " + contents(loaded));

        // 10. Break a glass wall.
        step(10, "break a glass block and tick 20");
        level.setBlock(glassPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        for (int i = 0; i < 20; i++) {
            level.tick();
        }
        System.out.println("  formed: " + be.isFormed() + ", controller FORMED=" + level.getBlockState(controllerPos).getValue(AquariumControllerBlock.FORMED));
        printShell(level);
    }

    private static void step(int number, String what) {
        System.out.println("Step " + number + ": " + what);
    }

    private static <T> List<String> modIds(Registry<T> registry) {
        List<String> ids = new ArrayList<>();
        registry.forEach(entry -> {
            var id = registry.getKey(entry);
            if (id.getNamespace().equals(AE2Aquarium.MODID)) {
                ids.add(id.toString());
            }
        });
        return ids;
    }

    private static void printShell(Level level) {
        for (int y = 0; y <= 3; y++) {
            Map<String, Integer> states = new TreeMap<>();
            for (int x = 0; x <= 4; x++) {
                for (int z = 0; z <= 4; z++) {
                    var state = level.getBlockState(new BlockPos(x, y, z));
                    if (state.hasProperty(AquariumCasingBlock.PART)) {
                        states.merge("casing " + state.getValue(AquariumCasingBlock.PART), 1, Integer::sum);
                    } else if (state.hasProperty(AquariumGlassBlock.FORMED)) {
                        states.merge("glass formed=" + state.getValue(AquariumGlassBlock.FORMED), 1, Integer::sum);
                    }
                }
            }
            System.out.println("  layer y=" + y + ": " + states);
        }
    }

    private static Map<String, Long> contents(MEStorage storage) {
        Map<String, Long> contents = new TreeMap<>();
        storage.getAvailableStacks().forEach(entry -> contents.put(entry.getKey().toString(), entry.getLongValue()));
        return contents;
    }

    private static Map<String, Long> contents(AquariumControllerBlockEntity be) {
        var cell = be.getInternalStorageCell();
        return cell == null ? Map.of() : contents(cell);
    }

    private static Map<String, Long> contents(IGridNode node) {
        return contents(node.getGrid().getStorageService().getInventory());
    }

    private static Map<String, Long> counted(List<String> names) {
        Map<String, Long> counts = new TreeMap<>();
        names.forEach(name -> counts.merge(name, 1L, Long::sum));
        return counts;
    }

    /** Clicks the first button with this label, at its centre. */
    public static void click(AquariumControllerScreen screen, String label) {
        AbstractWidget button = screen.children().stream()
                .filter(w -> w.getMessage().getString().equals(label) && w.active)
                .findFirst().orElseThrow(() -> new IllegalStateException("no active button " + label));
        screen.mouseClicked(button.getX() + button.getWidth() / 2.0, button.getY() + button.getHeight() / 2.0, 0);
    }
}
