// Stand-in for Minecraft's ServerPlayer: game mode, the messages sent to it and the advancement
// triggers fired for it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    public final List<Component> messages = new ArrayList<>();
    public final List<CriterionTrigger<?>> triggered = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public boolean setGameMode(GameType mode) {
        return gameMode.changeGameModeForPlayer(mode);
    }

    public void displayClientMessage(Component message, boolean overlay) {
        // Only stores the message and drops the overlay flag, while the game's player sends it to
        // its client.
        messages.add(message);
    }
}
