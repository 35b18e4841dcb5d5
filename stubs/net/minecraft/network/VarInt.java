// Stand-in for Minecraft's VarInt.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public final class VarInt {
	public static ByteBuf write(ByteBuf buffer, long value) {
		while ((value & ~0x7FL) != 0) { buffer.writeByte((int) (value & 0x7F) | 0x80); value >>>= 7; }
		return buffer.writeByte((int) value);
	}
	/**
	 * Reads with no length limit; Minecraft's VarInt throws after five bytes.
	 */
	public static long read(ByteBuf buffer) {
		long value = 0;
		for (int shift = 0; ; shift += 7) {
			byte next = buffer.readByte();
			value |= (long) (next & 0x7F) << shift;
			if ((next & 0x80) == 0) { return value; }
		}
	}
}
