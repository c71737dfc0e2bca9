// Stand-in for Minecraft's CombatTracker: the last damage taken gives the death message.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class CombatTracker {
    private final LivingEntity mob;
    private DamageSource last;

    public CombatTracker(LivingEntity mob) {
        this.mob = mob;
    }

    public void recordDamage(DamageSource source, float damage) {
        // Keeps only the last source and drops the amount, while the game's tracker keeps a list
        // of entries.
        last = source;
    }

    public Component getDeathMessage() {
        String msgId = last == null ? "generic" : last.type().msgId();
        return Component.translatable("death.attack." + msgId, mob.getScoreboardName());
    }
}
