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
import net.minecraft.world.level.GameType;

/**
 * Parks the firing player in spectator mode for {@code duration} ticks,
 * remembering the game mode to return to afterwards.
 */
public record AtomicReassemblyEffect(int duration) implements AbilityEntityEffect {
    public static final int DEFAULT_DURATION = 200;

    /**
     * A missing "duration" field falls back to DEFAULT_DURATION (200 ticks).
     */
    public static final MapCodec<AtomicReassemblyEffect> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.INT.optionalFieldOf("duration", DEFAULT_DURATION).forGetter(AtomicReassemblyEffect::duration)
    ).apply(i, AtomicReassemblyEffect::new));

    @Override
    public void apply(ServerPlayer dragon, DragonAbilityInstance ability, Entity target) {
        ReactorData r = dragon.getData(ModAttachments.REACTOR);
        // Already in reassembly from a previous fire that hasn't expired yet.
        // Just extend the lockout - player stays in spectator, no state overwrite.
        if (r.reassemblyTicksLeft > 0) {
            // Max means a refire never shortens the lockout: 50 left plus a refire of 200 gives
            // 200, and 300 left stays 300.
            r.reassemblyTicksLeft = Math.max(r.reassemblyTicksLeft, duration);
            return;
        }
        // Don't reassemble someone who's already in spectator for some other reason
        // (admin toggling, etc.). We only manage entry/exit from the state we entered.
        GameType current = dragon.gameMode.getGameModeForPlayer();
        if (current == GameType.SPECTATOR) return;
        // Stored before the switch to spectator, because reading the mode afterwards would only
        // return SPECTATOR.
        r.reassemblyReturnMode = current.getName();
        // The floor of 1 keeps a zero or negative duration above 0, which the guard above treats
        // as mid-reassembly; duration -5 becomes 1.
        r.reassemblyTicksLeft = Math.max(1, duration);
        dragon.setGameMode(GameType.SPECTATOR);
    }

    @Override
    public MapCodec<? extends AbilityEntityEffect> entityCodec() {
        return CODEC;
    }
}
