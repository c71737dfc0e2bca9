// Stand-in for Dragon Survival's DragonAbilityInstance: an ability at a level, with the JSON
// entries of its effects, which the host gives by code.
package by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability;

import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.entity_effects.AbilityEntityEffect;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public record DragonAbilityInstance(ResourceLocation location, int level, String... effects) {

    /** Each effect entry is decoded with the codec registered under its type and applied to the caster. */
    public void cast(ServerPlayer caster) {
        for (String effect : effects) {
            JsonObject entry = JsonParser.parseString(effect).getAsJsonObject();
            ResourceLocation type = ResourceLocation.parse(entry.get("type").getAsString());
            MapCodec<? extends AbilityEntityEffect> codec = Registry.of(AbilityEntityEffect.REGISTRY_KEY).get(type);
            if (codec == null) throw new IllegalArgumentException("Unknown ability effect type " + type);
            codec.decode(entry).apply(caster, this, caster);
        }
    }
}
