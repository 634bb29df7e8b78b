// Stand-in for Minecraft's text component, translated with the loaded mods' English lang files.
package net.minecraft.network.chat;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

public class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String key;

    private Component(String key) {
        this.key = key;
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    /** The text for the key, or the key itself where no lang file has it. */
    public String getString() {
        return LANGUAGE.getOrDefault(key, key);
    }

    /** Loads assets/modId/lang/en_us.json from the classpath, as the game does for each loaded mod. */
    @SuppressWarnings("unchecked")
    public static void loadLanguage(String modId) throws java.io.IOException {
        byte[] json = Component.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json").readAllBytes();
        LANGUAGE.putAll(new Gson().fromJson(new String(json, StandardCharsets.UTF_8), Map.class));
    }
}
