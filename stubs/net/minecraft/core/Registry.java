// Stand-in for Minecraft's registries: one per key, holding values by id. A data-driven registry
// reads a missing entry from data/<namespace>/<registry>/<path>.json on the classpath.
package net.minecraft.core;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();
    private final ResourceLocation name;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
    /** The class that a data-driven registry's JSON decodes to; null for the others. */
    public Class<T> dataClass;

    private Registry(ResourceLocation name) {
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
        // Any key yields a registry here, empty on first use; Minecraft's lookups find nothing for
        // one never created.
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>(k.location()));
    }

    public static List<ResourceKey<?>> keys() {
        return new ArrayList<>(REGISTRIES.keySet());
    }

    public void register(ResourceLocation id, T value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate id " + id + " in " + name);
    }

    public T get(ResourceLocation id) {
        T value = entries.get(id);
        // Loads on first lookup here; Minecraft loads data-driven registries from data packs when
        // the server starts.
        if (value == null && dataClass != null) {
            String path = "/data/" + id.getNamespace() + "/" + name.getPath() + "/" + id.getPath() + ".json";
            try (InputStream in = Registry.class.getResourceAsStream(path)) {
                if (in != null) {
                    value = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), dataClass);
                    entries.put(id, value);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return value;
    }

    public Set<ResourceLocation> keySet() {
        return entries.keySet();
    }

    public Holder<T> getHolderOrThrow(ResourceKey<T> key) {
        T value = get(key.location());
        if (value == null) throw new IllegalStateException("Missing key in " + name + ": " + key.location());
        return Holder.direct(value);
    }
}
