// Stand-in for Minecraft's Language: texts from the mods' lang files, vanilla names from their ids.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class Language {
	private static final Language INSTANCE = new Language();
	private final Map<String, String> texts = new HashMap<>();
	public static Language getInstance() { return INSTANCE; }
	public String getOrDefault(String key) {
		// Missing item, block or container keys become names here, so item.minecraft.cod_bucket
		// gives Cod Bucket; Minecraft returns the key itself.
		return texts.getOrDefault(key, key.matches("(item|block|container)\\..*") ? vanillaName(key) : key);
	}
	private static String vanillaName(String key) {
		StringBuilder name = new StringBuilder();
		for (String word : key.substring(key.lastIndexOf('.') + 1).split("_")) {
			name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		return name.toString();
	}
	public void load(String namespace) {
		try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
			if (in != null) {
				JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
						.entrySet().forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
			}
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}
}
