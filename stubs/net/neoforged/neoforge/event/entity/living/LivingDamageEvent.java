// Stand-in for NeoForge's LivingDamageEvent: Pre lets listeners change the damage to be dealt.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public abstract class LivingDamageEvent extends Event {
    public static class Pre extends LivingDamageEvent {
        private final DamageSource source;
        private float newDamage;

        /**
         * The entity argument is ignored here, unlike NeoForge, whose event keeps it for
         * getEntity.
         */
        public Pre(LivingEntity entity, DamageSource source, float damage) {
            this.source = source;
            this.newDamage = damage;
        }

        public DamageSource getSource() {
            return source;
        }

        public float getNewDamage() {
            return newDamage;
        }

        public void setNewDamage(float newDamage) {
            this.newDamage = newDamage;
        }
    }
}
