/*
 * Each tick, the reactor starts on the first tick and moves power and temperature under rods,
 * pumps and fire. It picks a tier at fixed borders, warns on entering a tier, and hands out
 * low-power effects, starvation and meltdown deaths. Passive abilities turn power into saturation,
 * regeneration, scale, reach and bonus damage. Triggers fire on the right events, and a respawn
 * resets the reactor while keeping its history.
 */
package com.sysadex.dragon.reactor;

import static com.sysadex.dragon.TestHost.ability;
import static com.sysadex.dragon.TestHost.reactor;
import static org.junit.jupiter.api.Assertions.*;

import com.sysadex.dragon.SplittingDragon;
import com.sysadex.dragon.TestHost;
import com.sysadex.dragon.advancement.ModTriggers;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class ReactorServerTickTest {
    private final TestHost host = new TestHost();

    @Test
    void firstTickStartsTheReactorAndEnteringATierWarns() {
        // The reactor is not started yet, so the 5 MW and 3% set here are overwritten on the first
        // tick. Rods go to 80 and pumps to 60, and power settles near 600 with temperature near
        // 253.
        ServerPlayer player = host.dragon(false);
        ReactorData r = reactor(player);
        r.powerMW = 5;
        r.controlRodPct = 3;
        host.tick(1);
        assertEquals(80, r.controlRodPct);
        assertEquals(60, r.pumpPct);
        assertEquals(600, r.powerMW, 1);
        assertEquals(253, r.temperatureC, 1);
        // Starting in the normal tier sends no warning.
        assertTrue(player.messages.isEmpty());
        // 90 MW is under the 100 MW low border, so the next tick records the low tier and sends
        // its warning as the first chat line.
        r.powerMW = 90;
        host.tick(1);
        assertEquals("low", r.lastTier);
        assertEquals("反应堆功率不足！", player.messages.get(0).getString());
    }

    @Test
    void otherSpeciesScrammedAndDeadPlayersAreLeftAlone() {
        // A human, a scrammed dragon and a dragon at 0 health all tick once without their reactors
        // ever initializing.
        ServerPlayer human = host.join(false);
        ServerPlayer scrammed = host.dragon(false);
        reactor(scrammed).scrammed = true;
        ServerPlayer dead = host.dragon(false);
        dead.setHealth(0);
        host.tick(1);
        for (ServerPlayer player : List.of(human, scrammed, dead)) {
            assertFalse(reactor(player).initialized);
        }
    }

    @Test
    void tiersChangeJustPastTheirBorders() {
        // Each point is power and temperature, and a value exactly on a border stays in the lower
        // tier. Power under 100 is low, over 1300 or temperature over 3000 is overheat, and over
        // 2500 or over 4500 is meltdown. Meltdown beats low, as at 50 MW and 4500.1 °C.
        double[][] points = {{100, 3000}, {99.9, 250}, {1300, 250}, {1300.1, 250}, {600, 3000.1}, {2500, 4500}, {2500.1, 250}, {50, 4500.1}};
        String[] tiers = {"normal", "low", "normal", "overheat", "overheat", "overheat", "meltdown", "meltdown"};
        for (int i = 0; i < points.length; i++) {
            assertEquals(tiers[i], ReactorServerTick.tierFor(points[i][0], points[i][1]));
        }
    }

    /**
     * Starts a dragon, sets its rods, pumps and fire, ticks once and returns the reactor.
     */
    private ReactorData run(double rods, double pumps, boolean onFire) {
        ServerPlayer player = host.started(false);
        ReactorData r = reactor(player);
        r.controlRodPct = rods;
        r.pumpPct = pumps;
        player.setRemainingFireTicks(onFire ? 100 : 0);
        host.tick(1);
        return r;
    }

    @Test
    void rodsSteerPowerAndPumpsAndFireSteerTemperature() {
        assertTrue(run(100, 60, false).powerMW < 600);
        assertTrue(run(0, 60, false).powerMW > 601);
        assertTrue(run(80, 100, false).temperatureC < run(80, 0, false).temperatureC);
        double start = reactor(host.started(false)).temperatureC;
        // Fire multiplies the one-tick temperature change by 1.2: a rise of 3 °C without fire
        // becomes 3.6 °C with it.
        assertEquals(1.2 * (run(80, 60, false).temperatureC - start), run(80, 60, true).temperatureC - start, 1e-9);
    }

    @Test
    void lowPowerBringsDarknessThenNausea() {
        ServerPlayer player = host.started(false);
        ReactorData r = reactor(player);
        r.controlRodPct = 100;
        // At 50 MW only darkness applies, and at 28 MW nausea (CONFUSION) joins it.
        r.powerMW = 50;
        host.tick(1);
        assertTrue(player.hasEffect(MobEffects.DARKNESS));
        assertFalse(player.hasEffect(MobEffects.CONFUSION));
        r.powerMW = 28;
        host.tick(1);
        assertTrue(player.hasEffect(MobEffects.CONFUSION));
    }

    @Test
    void starvationKillsOnlyAfterTheGracePeriod() {
        ServerPlayer player = host.started(false);
        ReactorData r = reactor(player);
        r.controlRodPct = 100;
        r.powerMW = 24;
        // At 24 MW, with three grace ticks left, the dragon lives. Set to one, the next tick
        // scrams the reactor and kills it with the low_power damage type and trigger.
        r.bornGraceTicks = 3;
        host.tick(1);
        assertTrue(player.isAlive());
        r.bornGraceTicks = 1;
        host.tick(1);
        assertTrue(r.scrammed);
        assertEquals("starvation", r.deathCause);
        assertTrue(player.isDeadOrDying());
        assertEquals("splittingdragon.low_power", player.getLastDamageSource().type().msgId());
        assertTrue(player.triggered.contains(ModTriggers.LOW_POWER_DEATH.get()));
    }

    @Test
    void meltdownExplodesAndHitsEverythingWithin25Blocks() {
        ServerPlayer dragon = host.started(false);
        ServerPlayer victim = host.join(false);
        victim.setPos(10, 0, 0);
        LivingEntity near = new LivingEntity(host.server.level);
        near.setPos(0, 0, 20);
        LivingEntity far = new LivingEntity(host.server.level);
        far.setPos(40, 0, 0);
        // The victim is 10 blocks away and near is 20, both inside 25; far, at 40, must survive.
        host.server.level.entities.addAll(List.of(near, far));
        ReactorData r = reactor(dragon);
        r.meltdownCount = 99;
        // 3400 MW is a meltdown. The last array number is the explosion's 12, at the dragon's
        // position, and the 99 meltdowns become 100, firing MELTDOWN_COUNT_100.
        r.powerMW = 3400;
        host.tick(1);

        assertArrayEquals(new double[] {0, 0, 0, 12}, host.server.level.explosions.get(0));
        for (LivingEntity hit : List.of(victim, near)) {
            assertTrue(hit.isDeadOrDying());
            MobEffectInstance wither = hit.getEffect(MobEffects.WITHER);
            assertEquals(9, wither.getAmplifier());
            assertEquals(6000, wither.getDuration());
            assertTrue(hit.hasEffect(MobEffects.CONFUSION));
        }
        assertTrue(far.isAlive());
        // The victim gets only PLAYER_KILLED_BY_MELTDOWN; the meltdown death triggers go to the
        // dragon.
        assertEquals(List.of(ModTriggers.PLAYER_KILLED_BY_MELTDOWN.get()), victim.triggered);
        assertEquals("splittingdragon.meltdown", dragon.getLastDamageSource().type().msgId());
        assertEquals(100, r.meltdownCount);
        assertEquals("explosion", r.deathCause);
        assertTrue(dragon.triggered.containsAll(List.of(ModTriggers.MELTDOWN_DEATH.get(), ModTriggers.MELTDOWN_COUNT_100.get())));
    }

    @Test
    void passivesFollowPowerAndAbilityLevels() {
        // At the starting 600 MW, saturation level 0 applies saturation. Expansion level 3 gives
        // scale 1.36 and block reach 6.9. Dropping to level 1 gives entity reach 3.8.
        ServerPlayer player = host.started(false);
        ability(player, "reactor_saturation", 0);
        ability(player, "nuclear_expansion", 3);
        host.tick(1);
        assertTrue(player.hasEffect(MobEffects.SATURATION));
        assertEquals(1, player.getEffect(MobEffects.REGENERATION).getAmplifier());
        assertEquals(1.36, player.getAttribute(Attributes.SCALE).getValue(), 1e-9);
        assertEquals(6.9, player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE).getValue(), 1e-9);
        ability(player, "nuclear_expansion", 1);
        host.tick(1);
        assertEquals(3.8, player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE).getValue(), 1e-9);
        ability(player, "nuclear_shrink", 1);
        host.tick(1);
        // Shrink at level 1 removes the scale modifier, and block reach falls back to 4.5.
        assertNull(player.getAttribute(Attributes.SCALE).getModifier(SplittingDragon.res("reactor_scale")));
        assertEquals(4.5, player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE).getValue(), 1e-9);
    }

    /**
     * Clearing effects before the tick leaves only what this one tick applies.
     */
    private ServerPlayer tickAt(double power, String ability, int level) {
        ServerPlayer player = host.started(false);
        if (ability != null) ability(player, ability, level);
        reactor(player).powerMW = power;
        player.removeAllEffects();
        host.tick(1);
        return player;
    }

    @Test
    void saturationNeedsTheAbilityAndItsLevelsPower() {
        for (int level = 0; level <= 5; level++) {
            // Level 0 needs 600 MW and level 5 needs 100 MW. Five below the threshold gives
            // nothing, and 3000 MW without the ability gives nothing either.
            double threshold = 600 - 100 * level;
            assertTrue(tickAt(threshold, "reactor_saturation", level).hasEffect(MobEffects.SATURATION));
            assertFalse(tickAt(threshold - 5, "reactor_saturation", level).hasEffect(MobEffects.SATURATION));
        }
        assertFalse(tickAt(3000, null, 0).hasEffect(MobEffects.SATURATION));
    }

    @Test
    void regenerationAmplifierFollowsPowerAndEnergySupportLevel() {
        // Power after the tick: 750.5 moves to about 749.8 and 1200 to about 1196.6.
        int[][] cases = {{0, 750, 1}, {1, 750, 2}, {2, 750, 4}, {3, 750, 6}, {3, 1200, 9}};
        // Each case is a level, a power and the expected amplifier; the extra 0.5 keeps power on
        // the right side of each step after it drifts.
        for (int[] c : cases) {
            MobEffectInstance regen = tickAt(c[1] + 0.5, "reactor_energy_support", c[0]).getEffect(MobEffects.REGENERATION);
            assertEquals(c[2], regen.getAmplifier());
        }
        // Below 100 MW, levels 2 and 3 give no regeneration.
        assertFalse(tickAt(99, "reactor_energy_support", 2).hasEffect(MobEffects.REGENERATION));
        assertFalse(tickAt(90, "reactor_energy_support", 3).hasEffect(MobEffects.REGENERATION));
    }

    @Test
    void reactorBoostAddsPowerOverTheLevelsDivisor() {
        // At 100 MW, the extra damage expected on a 1-point hit is 0, 0.1, 1 and 10 for levels 0
        // to 3, from 20 health.
        double[] extra = {0, 0.1, 1, 10};
        for (int level = 0; level <= 3; level++) {
            ServerPlayer dragon = host.started(false);
            ability(dragon, "reactor_boost", level);
            reactor(dragon).powerMW = 100;
            LivingEntity target = new LivingEntity(host.server.level);
            // The dragon is both the direct and the causing entity of the hit.
            target.hurt(new DamageSource(Holder.direct(new DamageType("player", 0.1F)), dragon, dragon), 1);
            assertEquals(20 - 1 - extra[level], target.getHealth(), 1e-5);
        }
    }

    @Test
    void becomingAFissionDragonFiresOnce() {
        ServerPlayer player = host.dragon(false);
        // Three ticks fire the become-dragon trigger only once.
        host.tick(3);
        assertEquals(List.of(ModTriggers.BECOME_FISSION_DRAGON.get()), player.triggered);
    }

    @Test
    void respawnResetsTheReactorButKeepsItsHistory() {
        // A local dragon, so the screen checks after each respawn can run.
        ServerPlayer player = host.dragon(true);
        for (int death = 1; death <= 2; death++) {
            host.tick(1);
            reactor(player).temperatureC = 5300;
            host.tick(1);
            assertTrue(player.isDeadOrDying());
            // respawn returns a new player object. Meltdown count and death cause carry over, as
            // does announced, which keeps the become-dragon trigger from firing again. Power,
            // temperature, rods and pumps reset to 600, 250, 80 and 60, with 60 grace ticks.
            player = host.server.respawn(player);
            ReactorData r = reactor(player);
            assertEquals(death, r.meltdownCount);
            assertEquals("explosion", r.deathCause);
            assertTrue(r.announced);
            assertEquals(List.of(600.0, 250.0, 80.0, 60.0), List.of(r.powerMW, r.temperatureC, r.controlRodPct, r.pumpPct));
            assertFalse(r.scrammed);
            assertEquals(60, r.bornGraceTicks);
            assertTrue(TestHost.screenLines().containsAll(
                    List.of("Power: 600 MW", "Temperature: 250 °C", "Control rods: 80%", "Coolant pumps: 60%")));
        }
        host.tick(1);
        // The respawned player's list is empty because the meltdown triggers were recorded on the
        // old player object.
        assertTrue(player.triggered.isEmpty());
    }
}
