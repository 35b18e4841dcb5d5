package de.calbetor.ae2aquarium;

import appeng.api.AECapabilities;
import appeng.api.config.Actionable;
import appeng.api.networking.GridHelper;
import appeng.api.networking.IGridNode;
import appeng.me.GridNode;

import de.calbetor.ae2aquarium.block.AquariumControllerBlockEntity;
import de.calbetor.ae2aquarium.example.AquariumExample;
import de.calbetor.ae2aquarium.partition.AquariumPartition;
import de.calbetor.ae2aquarium.partition.AquariumPartitionList;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A loaded mod, a fresh level and the 5x4x5 tank of the example: controller at (2, 0, 2), inner volume 18. */
public final class Fixtures {
    public static final BlockPos CONTROLLER = new BlockPos(2, 0, 2);
    public static final BlockPos MAX = new BlockPos(4, 3, 4);

    public static Level level() {
        AquariumExample.loadMod();
        return new MinecraftServer().overworld();
    }

    public static AquariumControllerBlockEntity formedTank(Level level) {
        AquariumExample.buildTank(level, BlockPos.of(0), MAX, CONTROLLER);
        level.tick();
        return (AquariumControllerBlockEntity) level.getBlockEntity(CONTROLLER);
    }

    /** Joins the controller to a network holding this much AE; returns the network's node. */
    public static IGridNode power(Level level, double ae) {
        IGridNode network = new GridNode(Map.of());
        network.getGrid().getEnergyService().injectPower(ae, Actionable.MODULATE);
        GridHelper.createConnection(network, level.getCapability(AECapabilities.IN_WORLD_GRID_NODE_HOST, CONTROLLER, null).getGridNode(null));
        return network;
    }

    public static void partitions(AquariumControllerBlockEntity be, Item target, int percent, boolean voidSecondary) {
        be.setPartitions(new AquariumPartitionList(List.of(new AquariumPartition(target, percent, voidSecondary))));
    }

    /** A player next to the tank who right-clicks the controller. */
    public static Player openController(Level level) {
        Player player = new Player(level);
        player.setPos(2.5, 4, 5.5);
        level.getBlockState(CONTROLLER).useWithoutItem(level, player, new BlockHitResult(new Vec3(2.5, 1, 2.5), Direction.UP, CONTROLLER, false));
        return player;
    }

    public static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
