// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;

public interface Codec<A> {
	Codec<Number> NUMBER = primitive(DynamicOps::getNumberValue, DynamicOps::createNumeric);
	Codec<Integer> INT = NUMBER.xmap(Number::intValue, v -> v);
	Codec<Long> LONG = NUMBER.xmap(Number::longValue, v -> v);
	Codec<Boolean> BOOL = primitive(DynamicOps::getBooleanValue, DynamicOps::createBoolean);
	Codec<String> STRING = primitive(DynamicOps::getStringValue, DynamicOps::createString);
	<T> T write(DynamicOps<T> ops, A value);
	<T> A read(DynamicOps<T> ops, T input);
	interface Reader<A> { <T> A read(DynamicOps<T> ops, T input); }
	interface Writer<A> { <T> T write(DynamicOps<T> ops, A value); }
	private static <A> Codec<A> primitive(Reader<A> reader, Writer<A> writer) {
		return new Codec<>() {
			public <T> T write(DynamicOps<T> ops, A value) { return writer.write(ops, value); }
			public <T> A read(DynamicOps<T> ops, T input) { return reader.read(ops, input); }
		};
	}
	/**
	 * Failures are runtime exceptions turned into an error result here; DataFixerUpper codecs
	 * report errors through DataResult without throwing.
	 */
	private static <R> DataResult<R> attempt(Supplier<R> action) {
		try {
			return DataResult.success(action.get());
		} catch (RuntimeException e) { return DataResult.error(String.valueOf(e.getMessage())); }
	}
	default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return attempt(() -> write(ops, input)); }
	default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return attempt(() -> read(ops, input)); }
	static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> supplier) {
		return new Codec<>() {
			private Codec<A> codec;
			private Codec<A> codec() { return codec == null ? codec = supplier.get() : codec; }
			public <T> T write(DynamicOps<T> ops, A value) { return codec().write(ops, value); }
			public <T> A read(DynamicOps<T> ops, T input) { return codec().read(ops, input); }
		};
	}
	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		Codec<A> self = this;
		return new Codec<>() {
			public <T> T write(DynamicOps<T> ops, S value) { return self.write(ops, from.apply(value)); }
			public <T> S read(DynamicOps<T> ops, T input) { return to.apply(self.read(ops, input)); }
		};
	}
	default Codec<List<A>> listOf() {
		Codec<A> self = this;
		return new Codec<>() {
			public <T> T write(DynamicOps<T> ops, List<A> value) { return ops.createList(value.stream().map(v -> self.write(ops, v)).toList()); }
			public <T> List<A> read(DynamicOps<T> ops, T input) { return ops.getList(input).stream().map(v -> self.read(ops, v)).toList(); }
		};
	}
	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		Codec<A> self = this;
		return new MapCodec<>() {
			public <T> Optional<A> decode(DynamicOps<T> ops, Map<String, T> input) { return Optional.ofNullable(input.get(name)).map(v -> self.read(ops, v)); }
			public <T> void encode(Optional<A> value, DynamicOps<T> ops, Map<String, T> output) { value.ifPresent(v -> output.put(name, self.write(ops, v))); }
		};
	}
	/**
	 * Always writes the field, even at its default; DataFixerUpper leaves the field out when the
	 * value equals the default.
	 */
	default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return optionalFieldOf(name).xmap(v -> v.orElse(defaultValue), Optional::of); }
	default MapCodec<A> fieldOf(String name) {
		return optionalFieldOf(name).xmap(v -> v.orElseThrow(() -> new IllegalArgumentException("No key " + name)), Optional::of);
	}
}
