package com.sysadex.dragon.reactor;

import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler;
import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateProvider;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.MagicData;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.DragonAbility;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.DragonAbilityInstance;

import com.sysadex.dragon.SplittingDragon;
import com.sysadex.dragon.advancement.ModTriggers;
import com.sysadex.dragon.network.ReactorStatePayload;
import com.sysadex.dragon.registry.ModAttachments;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Server side of the reactor: per-tick physics, effects, tier warnings,
 * meltdown and low-power deaths, respawn reset and atomic reassembly.
 *
 * Gates on the player being a dragon of our species.
 *
 * Model:
 *   powerMW
 *   temperatureC
 *   controlRodPct    // 0..100, runtime adjustable
 *   pumpPct          // 0..100, runtime adjustable
 *
 * Risk: meltdown > overheat > low > normal.
 */
public final class ReactorServerTick {

    public static final double DARKNESS_POWER = 60.0;   // below this: darkness
    public static final double BLACKOUT_POWER = 30.0;   // below this: nausea
    public static final double STARVE_POWER = 25.0;   // below this after the grace period -> death
    public static final double LOW_TIER = 100.0;  // below this -> tier low
    public static final double OVERHEAT_POWER = 1300.0; // overheat tier power
    public static final double OVERHEAT_TEMP = 3000.0; // overheat tier temperature
    public static final double MELTDOWN_POWER = 2500.0; // meltdown tier power
    public static final double MELTDOWN_TEMP = 4500.0; // meltdown tier temperature
    public static final double BOOM_POWER = 3300.0; // power at which the reactor explodes
    public static final double BOOM_TEMP = 5200.0; // temperature at which the reactor explodes
    private static final double TEMP_CEILING = 5400.0; // hard temperature cap
    private static final double POWER_CEILING = 3800.0; // hard power cap

    private static final ResourceKey<DamageType> MELTDOWN_DAMAGE =
            ResourceKey.create(Registries.DAMAGE_TYPE,
                    SplittingDragon.res("meltdown"));
    private static final ResourceKey<DamageType> LOW_POWER_DAMAGE =
            ResourceKey.create(Registries.DAMAGE_TYPE,
                    SplittingDragon.res("low_power"));

    // physics constants
    private static final double POWER_RATE = 0.006; // how fast power tracks target
    private static final double HEAT_GAIN = 0.022; // C gained per (MW * tick)
    private static final double PUMP_COOLING = 0.15443; // C removed per (% pump * tick)
    private static final double RAD_COOLING = 0.005; // per C above ambient
    private static final double RAD_COOLING_CAP = 9.0;     // caps passive radiative cooling per tick
    private static final double AMBIENT_TEMP = 90.0;
    private static final double ROD_VALUE = 1.05; // rod authority below the meltdown tier

    private static final double MW_PER_REACTIVITY = 3800.0; // target power per unit reactivity, on top of a 20 MW base

    private ReactorServerTick() {
    }

    /** Whether the handler is a dragon of our fission_dragon species. */
    public static boolean isOurDragon(DragonStateHandler handler) {
        if (handler == null || !handler.isDragon()) {
            return false;
        }
        var sid = handler.speciesId();
        return sid != null
                && "splittingdragon".equals(sid.getNamespace())
                && "fission_dragon".equals(sid.getPath());
    }

    /** Ticks the reassembly window down and ends it when it expires. */
    private static void tickAtomicReassembly(ServerPlayer player, ReactorData r) {
        if (r.reassemblyTicksLeft <= 0) {
            // Defensive: a window somehow left active with no timer must not strand
            // the player in spectator with no way out - end it immediately.
            if (!r.reassemblyReturnMode.isEmpty()) {
                endAtomicReassembly(player, r);
            }
            return;
        }
        r.reassemblyTicksLeft--;
        if (r.reassemblyTicksLeft <= 0) {
            endAtomicReassembly(player, r);
        }
    }

    /**
     * Ends the reassembly window and restores the saved game mode, but only if the
     * player is still in spectator.
     */
    private static void endAtomicReassembly(ServerPlayer player, ReactorData r) {
        String mode = r.reassemblyReturnMode;
        r.reassemblyReturnMode = "";
        r.reassemblyTicksLeft = 0;
        if (mode == null || mode.isEmpty()) {
            return;
        }
        if (player.gameMode.getGameModeForPlayer() != GameType.SPECTATOR) {
            // The mode already changed; leave it and just forget the window.
            return;
        }
        player.setGameMode(GameType.byName(mode, GameType.SURVIVAL));
        player.displayClientMessage(
                Component.translatable("splittingdragon.atomic_reassembly.end"), true);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        DragonStateHandler handler = DragonStateProvider.getData(player);
        if (!isOurDragon(handler)) {
            return;
        }

        ReactorData r = player.getData(ModAttachments.REACTOR);

        // One-time become-fission-dragon advancement trigger.
        if (!r.announced) {
            r.announced = true;
            ModTriggers.BECOME_FISSION_DRAGON.get().trigger(player);
        }

        // Atomic-reassembly window: runs before the scrammed/dead guard so the
        // window still expires while the reactor is locked out.
        tickAtomicReassembly(player, r);

        // Locked out after a scram, or dead.
        if (r.scrammed || player.isDeadOrDying()) {
            return;
        }

        // Lazy init.
        if (!r.initialized) {
            r.initialized = true;
            r.powerMW = 600.0;
            r.temperatureC = 250.0;
            r.controlRodPct = 80.0;
            r.pumpPct = 60.0;
            r.bornGraceTicks = 60;
            r.lastTier = tierName(r);
        }

        // Advance power and temperature by one tick.
        stepPhysics(player, r);

        // Grace period before low-power death can trigger.
        if (r.bornGraceTicks > 0) {
            r.bornGraceTicks--;
        }

        // Explosion once power or temperature reaches the boom threshold.
        if (r.powerMW >= BOOM_POWER || r.temperatureC >= BOOM_TEMP) {
            r.scrammed = true;
            r.deathCause = "explosion";
            r.meltdownCount += 1;
            ModTriggers.MELTDOWN_DEATH.get().trigger(player);
            if (r.meltdownCount >= 100) {
                ModTriggers.MELTDOWN_COUNT_100.get().trigger(player);
            }
            SplittingDragon.LOGGER.info(
                    "[FissionDragon] EXPLOSION power={}MW temp={}C",
                    String.format("%.0f", r.powerMW), String.format("%.0f", r.temperatureC));
            explode(player, r);
            return;
        }

        // Starvation death once power is below STARVE_POWER after the grace period.
        if (r.powerMW < STARVE_POWER && r.bornGraceTicks <= 0) {
            r.scrammed = true;
            r.deathCause = "starvation";
            ModTriggers.LOW_POWER_DEATH.get().trigger(player);
            dieWith(player, LOW_POWER_DAMAGE);
            return;
        }

        // Below 60MW: darkness. Below 30MW: plus nausea.
        if (r.powerMW < DARKNESS_POWER) {
            apply(player, MobEffects.DARKNESS, 60, 0);
        }
        if (r.powerMW < BLACKOUT_POWER) {
            apply(player, MobEffects.CONFUSION, 60, 0);
        }

        // Saturation threshold from reactor_saturation ability level.
        // No ability: never; LV0 600 MW ... LV5 100 MW. Threshold = MW above
        // which we keep the player saturated.
        double satThreshold = saturationThreshold(player);
        if (satThreshold > 0 && r.powerMW >= satThreshold) {
            apply(player, MobEffects.SATURATION, 60, 0);
        }

        // Regeneration scales with both power and reactor_energy_support level.
        applyRegenByLevel(player, r);

        // nuclear_expansion / nuclear_shrink attribute modifiers (scale + reach).
        applySizeModifiers(player);

        // Tier transition messages.
        String tier = tierName(r);
        if (!tier.equals(r.lastTier)) {
            boolean entering = !tier.equals("normal");
            r.lastTier = tier;
            String warning = switch (tier) {
                case "meltdown" -> "反应堆即将损毁！";
                case "overheat" -> "反应堆温度过高！";
                case "low" -> "反应堆功率不足！";
                default -> "";
            };
            if (entering) {
                player.displayClientMessage(Component.literal(warning), false);
            }
        }
    }

    /** Regeneration by power and reactor_energy_support level; none below the level's first threshold. */
    private static void applyRegenByLevel(ServerPlayer player, ReactorData r) {
        if (r.powerMW < LOW_TIER) {
            return;
        }
        int lv = abilityLevel(player, "reactor_energy_support");
        int amplifier = switch (lv) {
            case 1 -> pick(r.powerMW,
                    new double[][]{{200.0, 0.0}, {400.0, 1.0}, {600.0, 2.0}, {800.0, 3.0}, {1000.0, 4.0}});
            case 2 -> pick(r.powerMW,
                    new double[][]{{125.0, 0.0}, {250.0, 1.0}, {375.0, 2.0}, {500.0, 3.0}, {625.0, 4.0},
                            {750.0, 5.0}, {875.0, 6.0}, {1000.0, 7.0}});
            case 3 -> Math.min(9, Math.max(0, (int) Math.floor(r.powerMW / 100.0) - 1));
            default -> pick(r.powerMW, new double[][]{{250.0, 0.0}, {500.0, 1.0}, {750.0, 2.0}, {1000.0, 3.0}});
        };
        if (amplifier < 0) {
            return;
        }
        apply(player, MobEffects.REGENERATION, 60, amplifier);
    }

    // Returns the value of the last row whose threshold power reaches, or -1 if none.
    private static int pick(double power, double[][] thresholds) {
        int best = -1;
        for (double[] t : thresholds) {
            if (power >= t[0]) {
                best = (int) t[1];
            }
        }
        return best;
    }

    private static int abilityLevel(ServerPlayer player, String abilityPath) {
        try {
            MagicData magic = MagicData.getData(player);
            if (magic == null) {
                return 0;
            }
            ResourceKey<DragonAbility> key = ResourceKey.create(
                    DragonAbility.REGISTRY,
                    ResourceLocation.fromNamespaceAndPath("splittingdragon", abilityPath));
            DragonAbilityInstance inst = magic.getAbility(key);
            return inst == null ? 0 : Math.max(0, Math.min(10, inst.level()));
        } catch (Throwable t) {
            // Warn once per abilityPath so a passive reading as level 0 because of
            // a failed lookup is visible without log spam.
            if (WARNED.add(abilityPath)) {
                SplittingDragon.LOGGER.error(
                        "[FissionDragon] cannot read ability level for '{}' - the Dragon Survival API changed or is unavailable; this passive will read as level 0",
                        abilityPath, t);
            }
            return 0;
        }
    }

    private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();

    /**
     * Apply nuclear_expansion / nuclear_shrink as additive modifiers on Attributes.SCALE and the
     * reach attributes. The modifier is recomputed each tick so level changes take effect live.
     */
    private static void applySizeModifiers(ServerPlayer player) {
        int expansion = abilityLevel(player, "nuclear_expansion");
        int shrink = abilityLevel(player, "nuclear_shrink");
        int diff = expansion - shrink;
        double scaleDelta = 0.12 * diff;
        double reachDelta = 0.8 * diff;
        setModifier(player, Attributes.SCALE,
                ResourceLocation.fromNamespaceAndPath("splittingdragon", "reactor_scale"), scaleDelta);
        setModifier(player, Attributes.BLOCK_INTERACTION_RANGE,
                ResourceLocation.fromNamespaceAndPath("splittingdragon", "reactor_block_reach"), reachDelta);
        setModifier(player, Attributes.ENTITY_INTERACTION_RANGE,
                ResourceLocation.fromNamespaceAndPath("splittingdragon", "reactor_entity_reach"), reachDelta);
    }

    // Adds, replaces or removes (value 0) a transient additive modifier; untouched when unchanged.
    private static void setModifier(LivingEntity entity, Holder<Attribute> attr, ResourceLocation id, double value) {
        AttributeInstance inst = entity.getAttribute(attr);
        if (inst == null) {
            return;
        }
        AttributeModifier existing = inst.getModifier(id);
        if (value == 0.0) {
            if (existing != null) {
                inst.removeModifier(id);
            }
            return;
        }
        AttributeModifier mod = new AttributeModifier(id, value, AttributeModifier.Operation.ADD_VALUE);
        if (existing == null) {
            inst.addTransientModifier(mod);
        } else if (Math.abs(existing.amount() - value) > 1e-6) {
            inst.removeModifier(id);
            inst.addTransientModifier(mod);
        }
    }

    // ---- Saturation threshold by level ----
    // No ability = never saturated.  LV0=600, LV1=500 .. LV5=100.
    private static double saturationThreshold(ServerPlayer player) {
        try {
            MagicData magic = MagicData.getData(player);
            if (magic == null) {
                return -1;
            }
            ResourceKey<DragonAbility> key = ResourceKey.create(
                    DragonAbility.REGISTRY,
                    ResourceLocation.fromNamespaceAndPath("splittingdragon", "reactor_saturation"));
            DragonAbilityInstance inst = magic.getAbility(key);
            if (inst == null) {
                return -1;
            }
            int lv = Math.max(0, Math.min(5, inst.level()));
            return (new double[]{600, 500, 400, 300, 200, 100})[lv];
        } catch (Throwable t) {
            return -1;
        }
    }

    private static String tierName(ReactorData r) {
        if (r.powerMW > MELTDOWN_POWER || r.temperatureC > MELTDOWN_TEMP) {
            return "meltdown";
        }
        if (r.powerMW > OVERHEAT_POWER || r.temperatureC > OVERHEAT_TEMP) {
            return "overheat";
        }
        if (r.powerMW < LOW_TIER) {
            return "low";
        }
        return "normal";
    }

    /** Tier from raw values. */
    public static String tierFor(double powerMW, double temperatureC) {
        if (powerMW > MELTDOWN_POWER || temperatureC > MELTDOWN_TEMP) {
            return "meltdown";
        }
        if (powerMW > OVERHEAT_POWER || temperatureC > OVERHEAT_TEMP) {
            return "overheat";
        }
        if (powerMW < LOW_TIER) {
            return "low";
        }
        return "normal";
    }

    private static void stepPhysics(ServerPlayer player, ReactorData r) {
        double rodFrac = clamp(r.controlRodPct, 0, 100) / 100.0;
        double rodAuthority;
        if (r.powerMW > MELTDOWN_POWER || r.temperatureC > MELTDOWN_TEMP) {
            // In the meltdown tier rods lose authority as power climbs.
            rodAuthority = Math.max(0.15, ROD_VALUE * (1.0 - (r.powerMW - MELTDOWN_POWER) / 3000.0));
        } else {
            rodAuthority = ROD_VALUE;
        }
        double reactivity = 1.0 - rodFrac * rodAuthority;
        double baseTarget = 20.0 + reactivity * MW_PER_REACTIVITY;
        // Positive-feedback runaway above the overheat and meltdown lines.
        double runaway = 0.0;
        if (r.powerMW > OVERHEAT_POWER) {
            runaway += (r.powerMW - OVERHEAT_POWER) * 0.6;
        }
        if (r.temperatureC > OVERHEAT_TEMP) {
            runaway += (r.temperatureC - OVERHEAT_TEMP) * 0.6;
        }
        if (r.powerMW > MELTDOWN_POWER) {
            runaway += (r.powerMW - MELTDOWN_POWER) * 3.0;
        }
        if (r.temperatureC > MELTDOWN_TEMP) {
            runaway += (r.temperatureC - MELTDOWN_TEMP) * 3.0;
        }
        double targetPower = baseTarget + runaway;
        r.powerMW += (targetPower - r.powerMW) * POWER_RATE;
        if (r.powerMW < 0.0) {
            r.powerMW = 0.0;
        }
        double heatGen = r.powerMW * HEAT_GAIN;
        double pumpCool = clamp(r.pumpPct, 0, 100) * PUMP_COOLING;
        double passiveCool = Math.min((r.temperatureC - AMBIENT_TEMP) * RAD_COOLING, RAD_COOLING_CAP);
        double heatRemove = pumpCool + passiveCool;
        double dT = heatGen - heatRemove;
        if (player.isOnFire()) {
            dT *= 1.2;
        }
        r.temperatureC += dT;
        if (r.temperatureC < AMBIENT_TEMP) {
            r.temperatureC = AMBIENT_TEMP;
        }

        if (!(Double.isFinite(r.powerMW) && Double.isFinite(r.temperatureC))) {
            r.scrammed = true;
            return;
        }
        r.powerMW = clamp(r.powerMW, 0, POWER_CEILING);
        r.temperatureC = clamp(r.temperatureC, 0, TEMP_CEILING);
    }

    // ===== Meltdown explosion =====
    private static void explode(ServerPlayer player, ReactorData r) {
        Level level = player.level();

        player.setHealth(0.0F);
        level.explode(player, player.getX(), player.getY(), player.getZ(), 12.0F, Level.ExplosionInteraction.TNT);

        // Every living entity within 25 blocks: heavy explosion damage, Wither X and nausea.
        AABB box = player.getBoundingBox().inflate(25);
        for (LivingEntity le : level.getEntitiesOfClass(LivingEntity.class, box, e -> e.isAlive())) {
            le.hurt(level.damageSources().explosion(player, null), 5000.0F);
            le.addEffect(new MobEffectInstance(
                    MobEffects.WITHER, 6000, 9));
            le.addEffect(new MobEffectInstance(
                    MobEffects.CONFUSION, 1200, 0));
            // Other players caught in the blast.
            if (le instanceof ServerPlayer victim && victim != player) {
                ModTriggers.PLAYER_KILLED_BY_MELTDOWN
                        .get().trigger(victim);
            }
        }

        // Self: die with the meltdown damage type.
        dieWith(player, MELTDOWN_DAMAGE);
    }

    private static void dieWith(ServerPlayer player, ResourceKey<DamageType> type) {
        DamageSource source = new DamageSource(player.serverLevel().registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(type));
        player.setLastHurtByPlayer(null);
        player.setLastHurtByMob(null);
        player.getCombatTracker().recordDamage(source, Math.max(player.getHealth(), 1.0F));
        player.setHealth(0.0F);
        player.die(source);
    }

    // Respawn: reset the reactor copied from the dead player to a cold shutdown, keeping its
    // meltdown count, death cause and announced flag, and push it to the client.
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ReactorData old = player.getData(ModAttachments.REACTOR);
        SplittingDragon.LOGGER.info(
                "[FissionDragon] respawn reset: OLD power={} temp={} rod={}% pump={}% -> NEW 600/250/80/60",
                String.format("%.0f", old.powerMW), String.format("%.0f", old.temperatureC),
                String.format("%.0f", old.controlRodPct), String.format("%.0f", old.pumpPct));
        old.resetToColdShutdown();
        PacketDistributor.sendToPlayer(player,
                new ReactorStatePayload(old.powerMW, old.temperatureC, old.controlRodPct, old.pumpPct,
                        player.getArmorValue()));
    }

    // Reactor boost: our dragon's hits deal extra damage of power / divisor
    // (LV1 /1000, LV2 /100, LV3 /10).
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Pre event) {
        DamageSource src = event.getSource();
        if (!(src.getEntity() instanceof ServerPlayer attacker)) {
            return;
        }
        if (!isOurDragon(DragonStateProvider.getData(attacker))) {
            return;
        }
        ReactorData r = attacker.getData(ModAttachments.REACTOR);
        int lv = abilityLevel(attacker, "reactor_boost");
        double divisor = switch (lv) {
            case 1 -> 1000.0;
            case 2 -> 100.0;
            case 3 -> 10.0;
            default -> 0.0;
        };
        if (divisor > 0.0) {
            event.setNewDamage(event.getNewDamage() + (float) (r.powerMW / divisor));
        }
    }

    private static void apply(ServerPlayer player,
            Holder<MobEffect> effect,
            int durationTicks,
            int amplifier) {
        player.addEffect(new MobEffectInstance(effect, durationTicks,
                amplifier, true, false, true));
    }

    private static double clamp(double v, double lo, double hi) {
        return v < lo ? lo : Math.min(v, hi);
    }

    // Death ends any active reassembly window.
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!isOurDragon(DragonStateProvider.getData(player))) {
            return;
        }
        ReactorData r = player.getData(ModAttachments.REACTOR);
        if (r.reassemblyTicksLeft > 0 || !r.reassemblyReturnMode.isEmpty()) {
            endAtomicReassembly(player, r);
        }
    }

    // Restore on logout so a reconnect never resumes into a stale spectator state.
    // endAtomicReassembly's own mode re-check leaves the game mode alone if the
    // player is no longer in spectator.
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ReactorData r = player.getData(ModAttachments.REACTOR);
        if (r.reassemblyTicksLeft > 0 || !r.reassemblyReturnMode.isEmpty()) {
            endAtomicReassembly(player, r);
        }
    }
}
