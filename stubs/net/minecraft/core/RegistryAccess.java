// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<T>> key) {
        return Registry.of(key);
    }
}
