/*
 * The mod's five ability effects are cast straight onto players through TestHost.cast. The reactor
 * screen opens or refreshes, rod and pump settings clamp, self-destruct zeroes both, and atomic
 * reassembly parks the caster in spectator mode. Reassembly's refire, zero, default and
 * already-spectator cases are covered, along with death and logout ending it early.
 */
package com.sysadex.dragon.effect;

import static com.sysadex.dragon.TestHost.cast;
import static com.sysadex.dragon.TestHost.reactor;
import static org.junit.jupiter.api.Assertions.*;

import com.sysadex.dragon.TestHost;
import com.sysadex.dragon.client.ReactorScreen;
import com.sysadex.dragon.reactor.ReactorData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class EffectsTest {
    private final TestHost host = new TestHost();

    private static void reassemble(ServerPlayer player, int duration) {
        // The duration goes in as a JSON field of the effect entry.
        cast(player, "atomic_reassembly", ", \"duration\": " + duration);
    }

    @Test
    void openReactorGuiOpensOrUpdatesTheCastersScreen() {
        ServerPlayer player = host.started(true);
        cast(player, "open_reactor_gui", "");
        Screen screen = Minecraft.getInstance().screen;
        assertInstanceOf(ReactorScreen.class, screen);
        // 600 MW is the power a started reactor holds after its first tick.
        assertTrue(TestHost.screenLines().contains("Power: 600 MW"));
        reactor(player).powerMW = 1234;
        cast(player, "open_reactor_gui", "");
        // A second cast keeps the same screen object and only refreshes its values.
        assertSame(screen, Minecraft.getInstance().screen);
        assertTrue(TestHost.screenLines().contains("Power: 1234 MW"));
    }

    @Test
    void setControlRodAndCoolantTakeFractionsClampedToPercent() {
        ServerPlayer player = host.started(false);
        // Each pair is a fraction and the percent it must become: 0.35 gives 35, 1.5 gives 150
        // clamped to 100, and -0.2 gives 0.
        for (double[] fractionAndPct : new double[][] {{0.35, 35}, {1.5, 100}, {-0.2, 0}}) {
            cast(player, "set_control_rod", ", \"value\": " + fractionAndPct[0]);
            cast(player, "set_coolant", ", \"value\": " + fractionAndPct[0]);
            assertEquals(fractionAndPct[1], reactor(player).controlRodPct, 1e-9);
            assertEquals(fractionAndPct[1], reactor(player).pumpPct, 1e-9);
        }
    }

    @Test
    void selfDestructPullsTheRodsAndStopsThePumps() {
        ServerPlayer player = host.started(false);
        cast(player, "self_destruct", "");
        assertEquals(0, reactor(player).controlRodPct);
        assertEquals(0, reactor(player).pumpPct);
    }

    @Test
    void atomicReassemblyParksTheCasterInSpectatorForItsDuration() {
        ServerPlayer player = host.started(false);
        player.setGameMode(GameType.ADVENTURE);
        // With a duration of 3 the player is still a spectator after two ticks. The third tick
        // restores the mode held before, ADVENTURE, and sends the completion message.
        reassemble(player, 3);
        host.tick(2);
        assertEquals(GameType.SPECTATOR, player.gameMode.getGameModeForPlayer());
        host.tick(1);
        assertEquals(GameType.ADVENTURE, player.gameMode.getGameModeForPlayer());
        assertEquals("Atomic reassembly complete", player.messages.get(0).getString());
    }

    @Test
    void atomicReassemblyRefireDurationsAndSpectators() {
        ServerPlayer player = host.started(false);
        ReactorData r = reactor(player);
        // No tick passes between casts. A shorter recast leaves the 10 ticks in place, while a
        // longer one raises them to 50.
        reassemble(player, 10);
        reassemble(player, 5);
        assertEquals(10, r.reassemblyTicksLeft);
        reassemble(player, 50);
        assertEquals(50, r.reassemblyTicksLeft);

        ServerPlayer shortLived = host.started(false);
        // A duration of 0 still switches to spectator at once. One tick later the player is back
        // in SURVIVAL, the mode a new player starts in.
        reassemble(shortLived, 0);
        assertEquals(GameType.SPECTATOR, shortLived.gameMode.getGameModeForPlayer());
        host.tick(1);
        assertEquals(GameType.SURVIVAL, shortLived.gameMode.getGameModeForPlayer());

        ServerPlayer byDefault = host.started(false);
        // Leaving out the duration field uses DEFAULT_DURATION.
        cast(byDefault, "atomic_reassembly", "");
        assertEquals(AtomicReassemblyEffect.DEFAULT_DURATION, reactor(byDefault).reassemblyTicksLeft);

        ServerPlayer spectator = host.started(false);
        spectator.setGameMode(GameType.SPECTATOR);
        // A player who is already a spectator is left alone: no ticks and no return mode are
        // stored.
        reassemble(spectator, 10);
        assertEquals(0, reactor(spectator).reassemblyTicksLeft);
        assertEquals("", reactor(spectator).reassemblyReturnMode);
    }

    @Test
    void deathAndLogoutEndAtomicReassembly() {
        ServerPlayer dies = host.started(false);
        reassemble(dies, 100);
        // Dying and leaving each restore survival and clear the countdown at once, without any
        // tick.
        dies.die(dies.level().damageSources().explosion(null, null));
        ServerPlayer leaves = host.started(false);
        reassemble(leaves, 100);
        host.server.remove(leaves);
        for (ServerPlayer player : new ServerPlayer[] {dies, leaves}) {
            assertEquals(GameType.SURVIVAL, player.gameMode.getGameModeForPlayer());
            assertEquals(0, reactor(player).reassemblyTicksLeft);
        }
    }
}
