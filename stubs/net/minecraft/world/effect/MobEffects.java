// Stand-in for Minecraft's MobEffects: the effects that the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/**
 * Unlike Minecraft's registered references, these are direct holders of bare effects.
 */
public final class MobEffects {
    public static final Holder<MobEffect> DARKNESS = Holder.direct(new MobEffect());
    public static final Holder<MobEffect> CONFUSION = Holder.direct(new MobEffect());
    public static final Holder<MobEffect> SATURATION = Holder.direct(new MobEffect());
    public static final Holder<MobEffect> REGENERATION = Holder.direct(new MobEffect());
    public static final Holder<MobEffect> WITHER = Holder.direct(new MobEffect());

    private MobEffects() {}
}
