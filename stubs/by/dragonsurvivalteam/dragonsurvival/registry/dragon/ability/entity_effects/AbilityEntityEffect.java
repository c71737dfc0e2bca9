// Stand-in for Dragon Survival's AbilityEntityEffect and the key of its codec registry.
package by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.entity_effects;

import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.DragonAbilityInstance;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public interface AbilityEntityEffect {
    ResourceKey<Registry<MapCodec<? extends AbilityEntityEffect>>> REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("dragonsurvival", "ability_entity_effects"));

    void apply(ServerPlayer dragon, DragonAbilityInstance ability, Entity target);

    MapCodec<? extends AbilityEntityEffect> entityCodec();
}
