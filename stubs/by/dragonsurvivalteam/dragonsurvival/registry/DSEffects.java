// Stand-in for Dragon Survival's DSEffects.
package by.dragonsurvivalteam.dragonsurvival.registry;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

public final class DSEffects {
    public static final Holder<MobEffect> SOURCE_OF_MAGIC = Holder.direct(new MobEffect());

    private DSEffects() {}
}
