// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.*;
import net.minecraft.resources.*;

public interface ByteBufCodecs {
	StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
	StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buffer, value) -> VarInt.write(buffer, value), buffer -> (int) VarInt.read(buffer));
	/**
	 * No length limit is checked here, unlike Minecraft's codec, which rejects strings longer than
	 * 32767 characters.
	 */
	StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buffer, value) -> {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		VarInt.write(buffer, bytes.length);
		buffer.writeBytes(bytes);
	}, buffer -> buffer.readCharSequence((int) VarInt.read(buffer), StandardCharsets.UTF_8).toString());
	static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
		return codec -> StreamCodec.of((buffer, values) -> {
			VarInt.write(buffer, values.size());
			values.forEach(value -> codec.encode(buffer, value));
		}, buffer -> {
			int size = (int) VarInt.read(buffer);
			List<V> values = new ArrayList<>(size);
			for (int i = 0; i < size; i++) { values.add(codec.decode(buffer)); }
			return values;
		});
	}
	/**
	 * Sends each entry as its ResourceLocation and finds the registry among the built-in ones;
	 * Minecraft sends the numeric registry id and resolves it through the buffer's registry
	 * access.
	 */
	@SuppressWarnings("unchecked") static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> registryKey) {
		Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(registryKey.location());
		return ResourceLocation.STREAM_CODEC.<T>map(registry::get, registry::getKey).cast();
	}
}
