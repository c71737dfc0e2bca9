// Stand-in for Minecraft's Component: literal text, or a key resolved through the
// assets/<namespace>/lang/en_us.json files on the classpath; a missing key shows as itself.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The game's Component is an interface with styles and siblings; here it is a final class holding
 * only text and its arguments.
 */
public final class Component {
    private static final Map<String, String> LANG = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component empty() {
        return literal("");
    }

    public String getString() {
        if (args == null) return text;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        String format = lookup(text);
        return format == null ? text : String.format(format, shown);
    }

    // A key names its namespace as one of its dot-separated parts, so each part's lang file is read.
    private static synchronized String lookup(String key) {
        for (String part : key.split("\\.")) {
            if (!LOADED.add(part)) continue;
            try (InputStream in = Component.class.getResourceAsStream("/assets/" + part + "/lang/en_us.json")) {
                if (in == null) continue;
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> LANG.put(e.getKey(), e.getValue().getAsString()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return LANG.get(key);
    }
}
