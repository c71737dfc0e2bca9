/*
 * Every test gets a fresh server and a cleared client on top of one mod load shared by the whole
 * JVM. Helpers make players at three stages (joined, made a fission dragon, reactor started) and
 * tick server and client together. Other helpers read the reactor attachment, grant or cast
 * abilities and read the open screen's text. Tests construct a TestHost first, then make players,
 * then tick and inspect.
 */
package com.sysadex.dragon;

import by.dragonsurvivalteam.dragonsurvival.DragonSurvival;
import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateProvider;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.MagicData;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.DragonAbilityInstance;

import com.sysadex.dragon.client.OrbitalStrikeClient;
import com.sysadex.dragon.reactor.ReactorData;
import com.sysadex.dragon.registry.ModAttachments;

import io.github.mishkis.orbital_railgun.OrbitalRailgun;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** The host's part in the tests: the mod loaded once, as NeoForge does, and a new server a test. */
public final class TestHost {
    /**
     * Static, so names stay unique across every host in the JVM: player0, player1 and so on.
     */
    private static int joined;
    public final MinecraftServer server = new MinecraftServer();

    static {
        try {
            // Runs once, when the class first loads; a failure becomes
            // ExceptionInInitializerError, so later uses of TestHost fail as well.
            ModLoader.load(Dist.CLIENT, DragonSurvival.class, OrbitalRailgun.class, SplittingDragon.class, OrbitalStrikeClient.class);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * The Minecraft instance outlives each server, so the screen and both players left by an
     * earlier test are cleared here.
     */
    public TestHost() {
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(null);
        mc.player = null;
        mc.serverPlayer = null;
    }

    /** A local player plays on this client. */
    public ServerPlayer join(boolean local) {
        return server.placeNewPlayer("player" + joined++, local);
    }

    public ServerPlayer dragon(boolean local) {
        ServerPlayer player = join(local);
        // The species is set, but the reactor stays uninitialized until the next tick.
        DragonStateProvider.getData(player).setSpecies(SplittingDragon.res("fission_dragon"));
        return player;
    }

    /** After the first tick, which starts the reactor. */
    public ServerPlayer started(boolean local) {
        ServerPlayer player = dragon(local);
        tick(1);
        return player;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Server first, then client: the same order Host uses, so tests see a tick the way the
            // example run does.
            server.tickServer();
            Minecraft.getInstance().tick();
        }
    }

    public static ReactorData reactor(Player player) {
        return player.getData(ModAttachments.REACTOR);
    }

    /**
     * Level 0 still adds the ability; several tests rely on that as the lowest level.
     */
    public static void ability(Player player, String path, int level) {
        MagicData.getData(player).addAbility(new DragonAbilityInstance(SplittingDragon.res(path), level));
    }

    /** Casts an ability whose one effect entry is of this mod's type, with the JSON fields given. */
    public static void cast(ServerPlayer player, String type, String fields) {
        // Non-empty fields must start with a comma: ", \"value\": 0.35" gives {"type":
        // "splittingdragon:set_control_rod", "value": 0.35}, while an empty string gives just the
        // type.
        String effect = "{\"type\": \"splittingdragon:" + type + "\"" + fields + "}";
        new DragonAbilityInstance(SplittingDragon.res("test_ability"), 1, effect).cast(player);
    }

    /**
     * A screen must be open; it is rendered at mouse 0,0 and its drawn strings come back in
     * drawing order.
     */
    public static List<String> screenLines() {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0.0F);
        return graphics.strings.stream().map(GuiGraphics.Text::text).toList();
    }
}
