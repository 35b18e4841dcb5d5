// Stand-in for DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
	private final Function<O, F> getter;
	private final MapCodec<F> codec;
	public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) { this.getter = getter; this.codec = codec; }
	public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) { return mapCodec(builder).codec(); }
	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) { return builder.apply(new Instance<>()).codec; }
	private static <O> RecordCodecBuilder<O, O> build(Function<Object[], O> constructor, RecordCodecBuilder<O, ?>... fields) {
		return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
			public <T> O decode(DynamicOps<T> ops, Map<String, T> input) {
				// A failing field throws straight out here, where DataFixerUpper gathers field
				// errors into a DataResult.
				return constructor.apply(Arrays.stream(fields).map(field -> field.codec.decode(ops, input)).toArray());
			}
			public <T> void encode(O value, DynamicOps<T> ops, Map<String, T> output) {
				for (RecordCodecBuilder<O, ?> field : fields) { field.encodeField(value, ops, output); }
			}
		});
	}
	private <T> void encodeField(O value, DynamicOps<T> ops, Map<String, T> output) { codec.encode(getter.apply(value), ops, output); }
	public static final class Instance<O> {
		/**
		 * Only two to four fields can be grouped here; DataFixerUpper's Instance goes up to
		 * sixteen.
		 */
		public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P2<>(a, b); }
		public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
			return new P3<>(a, b, c);
		}
		public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
				RecordCodecBuilder<O, D> d) {
			return new P4<>(a, b, c, d);
		}
	}
	public record P2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<A, B, O> function) {
			return build(v -> function.apply((A) v[0], (B) v[1]), a, b);
		}
	}
	public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<A, B, C, O> function) {
			return build(v -> function.apply((A) v[0], (B) v[1], (C) v[2]), a, b, c);
		}
	}
	public record P4<O, A, B, C, D>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<A, B, C, D, O> function) {
			return build(v -> function.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]), a, b, c, d);
		}
	}
}
