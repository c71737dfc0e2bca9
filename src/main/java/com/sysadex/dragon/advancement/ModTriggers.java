/*
 * Declares five advancement triggers, all FissionTrigger instances, in one DeferredRegister on the
 * trigger-type registry under the mod namespace. They only come into being once register has
 * attached that register to the mod event bus, which the mod constructor does.
 */
package com.sysadex.dragon.advancement;

import com.sysadex.dragon.SplittingDragon;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registry for the mod's custom advancement triggers. */
public final class ModTriggers {
    public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
            DeferredRegister.create(Registries.TRIGGER_TYPE, SplittingDragon.MODID);

    /**
     * The registered id is splittingdragon:become_fission_dragon; each holder is unbound, and its
     * value unusable, until registration has run.
     */
    public static final DeferredHolder<CriterionTrigger<?>, FissionTrigger> BECOME_FISSION_DRAGON =
            TRIGGERS.register("become_fission_dragon", FissionTrigger::new);

    public static final DeferredHolder<CriterionTrigger<?>, FissionTrigger> LOW_POWER_DEATH =
            TRIGGERS.register("low_power_death", FissionTrigger::new);

    public static final DeferredHolder<CriterionTrigger<?>, FissionTrigger> MELTDOWN_DEATH =
            TRIGGERS.register("meltdown_death", FissionTrigger::new);

    public static final DeferredHolder<CriterionTrigger<?>, FissionTrigger> PLAYER_KILLED_BY_MELTDOWN =
            TRIGGERS.register("player_killed_by_meltdown", FissionTrigger::new);

    public static final DeferredHolder<CriterionTrigger<?>, FissionTrigger> MELTDOWN_COUNT_100 =
            TRIGGERS.register("meltdown_count_100", FissionTrigger::new);

    public static void register(IEventBus bus) {
        TRIGGERS.register(bus);
    }

    /**
     * No instances; only the static members are used.
     */
    private ModTriggers() {
    }
}
