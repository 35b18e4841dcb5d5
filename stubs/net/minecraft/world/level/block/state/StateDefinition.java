// Stand-in for Minecraft's StateDefinition.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
	private final S any;
	private StateDefinition(S any) { this.any = any; }
	public S any() { return any; }
	public static class Builder<O, S> {
		private final O owner;
		private final List<Property<?>> properties = new ArrayList<>();
		public Builder(O owner) { this.owner = owner; }
		/**
		 * No check for duplicates; Minecraft's builder throws on a repeated property name.
		 */
		public Builder<O, S> add(Property<?>... added) { properties.addAll(Arrays.asList(added)); return this; }
		/**
		 * Builds only the one default state; Minecraft builds a state for every combination of
		 * values.
		 */
		public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
			Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
			properties.forEach(property -> values.put(property, property.getPossibleValues().get(0)));
			return new StateDefinition<>(factory.apply(owner, values));
		}
	}
}
