package com.sysadex.dragon.advancement;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/**
 * The one trigger type behind every ModTriggers entry. Its instance has no conditions, so each
 * firing matches and only the registered id tells the advancements apart.
 */
public class FissionTrigger extends SimpleCriterionTrigger<FissionTrigger.TriggerInstance> {

    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player) {
        this.trigger(player, instance -> true);
    }

    public record TriggerInstance(Optional<ContextAwarePredicate> player) implements SimpleCriterionTrigger.SimpleInstance {
        /**
         * Nothing is read from the criterion's conditions, so every advancement gets the same
         * instance.
         */
        public static final Codec<TriggerInstance> CODEC = Codec.unit(new TriggerInstance(Optional.empty()));
    }
}
