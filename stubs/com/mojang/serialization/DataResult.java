// Stand-in for DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result, Optional<String> error) {
	public static <R> DataResult<R> success(R value) { return new DataResult<>(Optional.of(value), Optional.empty()); }
	public static <R> DataResult<R> error(String message) { return new DataResult<>(Optional.empty(), Optional.of(message)); }
	public R getOrThrow() { return result.orElseThrow(() -> new IllegalStateException(error.orElse(""))); }
}
