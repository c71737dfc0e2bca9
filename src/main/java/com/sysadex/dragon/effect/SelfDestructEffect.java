/*
 * When the ability fires, sets both the control rod and pump percentages on the player's reactor
 * attachment to zero, which lies inside the 0 to 100 range the other setters clamp to. No state
 * packet is sent here, so an open client view keeps showing the old values until the next state
 * send.
 */
package com.sysadex.dragon.effect;

import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.DragonAbilityInstance;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.entity_effects.AbilityEntityEffect;

import com.sysadex.dragon.reactor.ReactorData;
import com.sysadex.dragon.registry.ModAttachments;
import com.mojang.serialization.MapCodec;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public record SelfDestructEffect() implements AbilityEntityEffect {

    public static final MapCodec<SelfDestructEffect> CODEC = MapCodec.unit(new SelfDestructEffect());

    @Override
    public void apply(ServerPlayer dragon, DragonAbilityInstance ability, Entity target) {
        ReactorData r = dragon.getData(ModAttachments.REACTOR);
        r.controlRodPct = 0;
        r.pumpPct = 0;
    }

    @Override
    public MapCodec<? extends AbilityEntityEffect> entityCodec() {
        return CODEC;
    }
}
