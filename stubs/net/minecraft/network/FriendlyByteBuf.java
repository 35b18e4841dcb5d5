// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import io.netty.buffer.*;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
	/**
	 * Copies the readable bytes of the source into its own heap buffer; Minecraft's
	 * FriendlyByteBuf wraps the source, so writes made here never reach that buffer.
	 */
	public FriendlyByteBuf(ByteBuf source) { super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE); writeBytes(source); }
	public FriendlyByteBuf writeVarInt(int value) { VarInt.write(this, value); return this; }
	public int readVarInt() { return (int) VarInt.read(this); }
	public FriendlyByteBuf writeVarLong(long value) { VarInt.write(this, value); return this; }
	public long readVarLong() { return VarInt.read(this); }
	public FriendlyByteBuf writeBlockPos(BlockPos pos) { writeLong(pos.asLong()); return this; }
	public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
}
