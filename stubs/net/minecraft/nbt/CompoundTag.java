// Stand-in for Minecraft's CompoundTag: named values; a missing or mistyped one reads as 0, false
// or "", as in the game.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public void putDouble(String key, double value) {
        tags.put(key, value);
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, value);
    }

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    /**
     * A stored int or other number reads as 0 here, while the game's CompoundTag converts any
     * numeric tag to a double.
     */
    public double getDouble(String key) {
        return tags.get(key) instanceof Double value ? value : 0.0;
    }

    public int getInt(String key) {
        return tags.get(key) instanceof Integer value ? value : 0;
    }

    public boolean getBoolean(String key) {
        return tags.get(key) instanceof Boolean value && value;
    }

    public String getString(String key) {
        return tags.get(key) instanceof String value ? value : "";
    }
}
