// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public class BlockPos {
	protected int x;
	protected int y;
	protected int z;
	public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public static long asLong(int x, int y, int z) { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL; }
	public static BlockPos of(long packed) { return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38)); }
	public long asLong() { return asLong(x, y, z); }
	public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
	public BlockPos immutable() { return this; }
	public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
	/**
	 * Hashes the packed long; Minecraft's Vec3i hash mixes x, y and z arithmetically.
	 */
	public int hashCode() { return Long.hashCode(asLong()); }
	public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() { super(0, 0, 0); }
		public MutableBlockPos set(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
		public BlockPos immutable() { return new BlockPos(x, y, z); }
	}
}
