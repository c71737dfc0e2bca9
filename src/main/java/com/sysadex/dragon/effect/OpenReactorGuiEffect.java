/*
 * When the ability fires, builds a ReactorStatePayload from the player's reactor attachment plus
 * their current armor value and sends it to that player alone. The payload is a snapshot of power,
 * temperature, control rod and pump percentages at the moment of the call, so later changes reach
 * the client only through further sends.
 */
package com.sysadex.dragon.effect;

import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.DragonAbilityInstance;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.entity_effects.AbilityEntityEffect;

import com.sysadex.dragon.network.ReactorStatePayload;
import com.sysadex.dragon.reactor.ReactorData;
import com.sysadex.dragon.registry.ModAttachments;
import com.mojang.serialization.MapCodec;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Sends the current reactor state to the firing player.
 */
public record OpenReactorGuiEffect() implements AbilityEntityEffect {

    /**
     * The record has no fields, so the codec reads nothing from ability data and always yields
     * this one shared instance.
     */
    public static final MapCodec<OpenReactorGuiEffect> CODEC = MapCodec.unit(new OpenReactorGuiEffect());

    @Override
    public void apply(ServerPlayer dragon, DragonAbilityInstance ability, Entity target) {
        ReactorData r = dragon.getData(ModAttachments.REACTOR);
        PacketDistributor.sendToPlayer(dragon,
                new ReactorStatePayload(r.powerMW, r.temperatureC, r.controlRodPct, r.pumpPct, dragon.getArmorValue()));
    }

    @Override
    public MapCodec<? extends AbilityEntityEffect> entityCodec() {
        return CODEC;
    }
}
