// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

public class ModConfigSpec {
	private boolean loaded;
	public boolean isLoaded() { return loaded; }
	public void acceptConfig() { loaded = true; }
	public static class ConfigValue<T> {
		private T value;
		ConfigValue(T defaultValue) { this.value = defaultValue; }
		/**
		 * Returns the stored value even before the spec is loaded, unlike NeoForge, which throws
		 * then.
		 */
		public T get() { return value; }
		public void set(T value) { this.value = value; }
	}
	public static class IntValue extends ConfigValue<Integer> {
		IntValue(int defaultValue) { super(defaultValue); }
	}
	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(double defaultValue) { super(defaultValue); }
	}
	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(boolean defaultValue) { super(defaultValue); }
	}
	public static class Builder {
		public Builder comment(String comment) { return this; }
		public Builder push(String path) { return this; }
		public Builder pop() { return this; }
		/**
		 * Ignores path, min and max, whereas NeoForge checks values against the range.
		 */
		public IntValue defineInRange(String path, int defaultValue, int min, int max) { return new IntValue(defaultValue); }
		public DoubleValue defineInRange(String path, double defaultValue, double min, double max) { return new DoubleValue(defaultValue); }
		public BooleanValue define(String path, boolean defaultValue) { return new BooleanValue(defaultValue); }
		public ModConfigSpec build() { return new ModConfigSpec(); }
	}
}
