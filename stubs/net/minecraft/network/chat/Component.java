// Stand-in for Minecraft's text: a key is resolved through its namespace's lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.*;
import java.io.*;

public record Component(String text) {
	public static Component literal(String text) { return new Component(text); }

	/**
	 * Missing keys throw here; Minecraft would show the key itself.
	 */
	public static Component translatable(String key, Object... args) {
		try (InputStream in = Component.class.getResourceAsStream("/assets/" + key.substring(0, key.indexOf('.')) + "/lang/en_us.json")) {
			return new Component(String.format(JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject().get(key).getAsString(), args));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getVisualOrderText() { return text; }
}
