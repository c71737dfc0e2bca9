// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSources {
    private static final Holder<DamageType> EXPLOSION = Holder.direct(new DamageType("explosion", 0.1F));

    public DamageSource explosion(Entity source, Entity attacker) {
        // Always explosion here; the game picks player_explosion when both entities are given.
        return new DamageSource(EXPLOSION, source, attacker);
    }
}
