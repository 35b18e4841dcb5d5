// Stand-in for DataFixerUpper's MapCodec.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.Function;

public abstract class MapCodec<A> {
	/**
	 * Returns the decoded value itself, not the DataResult that DataFixerUpper's MapCodec gives.
	 */
	public abstract <T> A decode(DynamicOps<T> ops, Map<String, T> input);
	public abstract <T> void encode(A value, DynamicOps<T> ops, Map<String, T> output);
	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }
	public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		MapCodec<A> self = this;
		return new MapCodec<>() {
			public <T> S decode(DynamicOps<T> ops, Map<String, T> input) { return to.apply(self.decode(ops, input)); }
			public <T> void encode(S value, DynamicOps<T> ops, Map<String, T> output) { self.encode(from.apply(value), ops, output); }
		};
	}
	public Codec<A> codec() {
		MapCodec<A> self = this;
		return new Codec<>() {
			public <T> T write(DynamicOps<T> ops, A value) {
				Map<String, T> fields = new LinkedHashMap<>();
				self.encode(value, ops, fields);
				return ops.createMap(fields);
			}
			public <T> A read(DynamicOps<T> ops, T input) { return self.decode(ops, ops.getMap(input)); }
		};
	}
}
