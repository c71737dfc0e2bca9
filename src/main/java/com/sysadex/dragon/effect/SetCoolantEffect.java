/*
 * When the ability fires, sets the player's reactor pump percentage from a fraction given in the
 * ability data, scaled by 100 and clamped to 0 to 100.
 */
package com.sysadex.dragon.effect;

import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.DragonAbilityInstance;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.entity_effects.AbilityEntityEffect;

import com.sysadex.dragon.reactor.ReactorData;
import com.sysadex.dragon.registry.ModAttachments;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public record SetCoolantEffect(double value) implements AbilityEntityEffect {

    /**
     * The value field is required (fieldOf, not optionalFieldOf), so ability data that omits it
     * fails to decode.
     */
    public static final MapCodec<SetCoolantEffect> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.DOUBLE.fieldOf("value").forGetter(SetCoolantEffect::value)
    ).apply(i, SetCoolantEffect::new));

    @Override
    public void apply(ServerPlayer dragon, DragonAbilityInstance ability, Entity target) {
        ReactorData r = dragon.getData(ModAttachments.REACTOR);
        // The value is a fraction: 0.6 becomes 60.0, while 2.0 becomes 200 and is clamped to 100,
        // and -0.1 becomes -10 and is clamped to 0.
        double pct = value * 100.0;
        r.pumpPct = Math.max(0.0, Math.min(100.0, pct));
    }

    @Override
    public MapCodec<? extends AbilityEntityEffect> entityCodec() {
        return CODEC;
    }
}
