// Stand-in for DataFixerUpper's Codec: decodes a value from JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    Codec<Integer> INT = JsonElement::getAsInt;
    Codec<Double> DOUBLE = JsonElement::getAsDouble;

    A parse(JsonElement json);

    static <A> Codec<A> unit(A value) {
        return json -> value;
    }

    default MapCodec<A> fieldOf(String name) {
        return json -> {
            // Throws here; the real codec returns an error result instead.
            if (!json.has(name)) throw new IllegalArgumentException("No key " + name + " in " + json);
            return parse(json.get(name));
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return json -> json.has(name) ? parse(json.get(name)) : defaultValue;
    }
}
