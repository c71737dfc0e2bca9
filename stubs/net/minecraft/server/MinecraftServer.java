// Stand-in for Minecraft's integrated server and its player list: one level, its players, and
// the local client joined over the loopback connection.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MinecraftServer {
    public final ServerLevel level = new ServerLevel();
    private final List<ServerPlayer> players = new ArrayList<>();

    /** A local player is the client's own, played over the loopback connection. */
    public ServerPlayer placeNewPlayer(String name, boolean local) {
        ServerPlayer player = new ServerPlayer(level, name);
        add(player);
        if (local) {
            Minecraft mc = Minecraft.getInstance();
            mc.level = level;
            mc.player = new LocalPlayer(level, name);
            mc.serverPlayer = player;
        }
        return player;
    }

    public void tickServer() {
        // Only PlayerTickEvent.Post is posted for each player; the game's tick also posts the Pre
        // event and ticks the level.
        for (ServerPlayer player : List.copyOf(players)) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }

    public ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer player = new ServerPlayer(level, old.getScoreboardName());
        player.copyAttachmentsFrom(old);
        player.setGameMode(old.gameMode.getGameModeForPlayer());
        drop(old);
        add(player);
        Minecraft mc = Minecraft.getInstance();
        if (mc.serverPlayer == old) mc.serverPlayer = player;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        drop(player);
    }

    private void add(ServerPlayer player) {
        players.add(player);
        level.entities.add(player);
    }

    private void drop(ServerPlayer player) {
        players.remove(player);
        level.entities.remove(player);
    }
}
