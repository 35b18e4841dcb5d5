/*
 * Shared setup for the tests. level() loads the mod and starts a fresh server world on each call.
 * formedTank builds the example tank from the origin to MAX with the controller at CONTROLLER,
 * ticks once and returns the controller's block entity. The other helpers power the controller,
 * set a single partition, open the controller for a new player and advance the world.
 */
package de.calbetor.ae2aquarium;

import appeng.api.networking.IGridNode;

import de.calbetor.ae2aquarium.block.AquariumControllerBlockEntity;
import de.calbetor.ae2aquarium.example.AquariumExample;
import de.calbetor.ae2aquarium.partition.AquariumPartition;
import de.calbetor.ae2aquarium.partition.AquariumPartitionList;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** The loaded mod, a fresh level, and the example's 5x4x5 tank: controller at (2, 0, 2), inner volume 18. */
public final class Fixtures {
    public static final BlockPos CONTROLLER = new BlockPos(2, 0, 2);
    public static final BlockPos MAX = new BlockPos(4, 3, 4);

    public static Level level() {
        AquariumExample.loadMod();
        return new MinecraftServer().overworld();
    }

    public static AquariumControllerBlockEntity formedTank(Level level) {
        AquariumExample.buildTank(level, BlockPos.of(0), MAX, CONTROLLER);
        // This tick counts toward the controller's first cycle: tests that then tick 59 more times
        // complete a 60-tick cycle.
        level.tick();
        return (AquariumControllerBlockEntity) level.getBlockEntity(CONTROLLER);
    }

    public static IGridNode power(Level level, double ae) {
        return AquariumExample.power(level, CONTROLLER, ae);
    }

    public static void partitions(AquariumControllerBlockEntity be, Item target, int percent, boolean voidSecondary) {
        be.setPartitions(new AquariumPartitionList(List.of(new AquariumPartition(target, percent, voidSecondary))));
    }

    public static Player openController(Level level) {
        Player player = new Player(level);
        player.setPos(2.5, 4, 5.5);
        AquariumExample.rightClick(level, player, CONTROLLER);
        return player;
    }

    public static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
