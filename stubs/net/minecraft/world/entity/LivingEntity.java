// Stand-in for Minecraft's LivingEntity: health, damage and death through NeoForge's events,
// effects and attributes.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    private final CombatTracker combatTracker = new CombatTracker(this);
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private float health = 20.0F;
    private boolean dead;
    private DamageSource lastDamageSource;

    public LivingEntity(Level level) {
        super(level);
        for (Holder<Attribute> attribute : List.of(Attributes.ARMOR, Attributes.SCALE,
                Attributes.BLOCK_INTERACTION_RANGE, Attributes.ENTITY_INTERACTION_RANGE)) {
            attributes.put(attribute, new AttributeInstance(attribute));
        }
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        // Clamped to a fixed 20, where the game clamps to the entity's max health.
        this.health = Math.max(0.0F, Math.min(20.0F, health));
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return health > 0.0F;
    }

    public boolean hurt(DamageSource source, float amount) {
        if (isDeadOrDying()) return false;
        // The event's amount goes straight into health, with no invulnerability time or absorption
        // as in the game.
        float damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage();
        combatTracker.recordDamage(source, damage);
        lastDamageSource = source;
        setHealth(health - damage);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        lastDamageSource = source;
        // The event's cancellation is ignored, while in the game a canceled death keeps the entity
        // alive.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    public CombatTracker getCombatTracker() {
        return combatTracker;
    }

    // Nothing here reads who hurt it last.
    public void setLastHurtByPlayer(Player player) {}

    public void setLastHurtByMob(LivingEntity mob) {}

    /** Replaces any instance of the same effect. */
    public boolean addEffect(MobEffectInstance instance) {
        effects.put(instance.getEffect(), instance);
        return true;
    }

    public boolean removeAllEffects() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public int getArmorValue() {
        return (int) Math.floor(getAttribute(Attributes.ARMOR).getValue());
    }
}
