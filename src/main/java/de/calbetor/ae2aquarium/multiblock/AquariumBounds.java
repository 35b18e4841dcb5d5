/*
 * Box of a formed tank with inclusive corners, shell included. It measures outer size and inner
 * volume and turns the volume into drops per cycle. It also reads and writes its six coordinates
 * under fixed tag keys.
 */
package de.calbetor.ae2aquarium.multiblock;

import net.minecraft.nbt.CompoundTag;

/**
 * The outer box of a formed aquarium, shell included.
 */
public record AquariumBounds(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {

    /** Strictly inside the shell. */
    public boolean isInterior(int x, int y, int z) {
        // Strict comparisons leave out every face; for 0..4 on an axis only 1..3 count.
        return x > minX && x < maxX && y > minY && y < maxY && z > minZ && z < maxZ;
    }

    public int width() {
        // Inclusive, so min 0 and max 4 give 5.
        return maxX - minX + 1;
    }

    public int height() {
        return maxY - minY + 1;
    }

    public int depth() {
        return maxZ - minZ + 1;
    }

    public int innerVolume() {
        // Subtracts the two shell layers per axis; a 5x4x5 box gives 3*2*3 = 18.
        return (width() - 2) * (height() - 2) * (depth() - 2);
    }

    /** Inner volume times the multiplier, rounded down, at least 1 and at most the cap. */
    public int calculateDropsPerCycle(double multiplier, int maxCap) {
        // With 18 inside and a multiplier of 0.5 this gives 9. A result of 0 is raised to 1. A
        // maxCap below 1 makes Math.clamp throw.
        return Math.clamp((long) Math.floor(innerVolume() * multiplier), 1, maxCap);
    }

    public CompoundTag saveToTag() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("MinX", minX);
        tag.putInt("MinY", minY);
        tag.putInt("MinZ", minZ);
        tag.putInt("MaxX", maxX);
        tag.putInt("MaxY", maxY);
        tag.putInt("MaxZ", maxZ);
        return tag;
    }

    public static AquariumBounds loadFromTag(CompoundTag tag) {
        // Uses the same keys as saveToTag; a missing key reads as 0.
        return new AquariumBounds(tag.getInt("MinX"), tag.getInt("MinY"), tag.getInt("MinZ"),
                tag.getInt("MaxX"), tag.getInt("MaxY"), tag.getInt("MaxZ"));
    }
}
