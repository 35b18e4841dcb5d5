// Stand-in for Minecraft's chat Component.
package net.minecraft.network.chat;

import java.util.Arrays;
import net.minecraft.locale.Language;

public final class Component {
	private final String text;
	private final Object[] args;
	private final boolean translatable;
	private Component(String text, Object[] args, boolean translatable) {
		this.text = text;
		this.args = args;
		this.translatable = translatable;
	}
	public static Component literal(String text) { return new Component(text, new Object[0], false); }
	public static Component translatable(String key, Object... args) { return new Component(key, args, true); }
	public String getString() {
		if (!translatable) { return text; }
		Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
		return String.format(Language.getInstance().getOrDefault(text), shown);
	}
	public String toString() { return getString(); }
}
