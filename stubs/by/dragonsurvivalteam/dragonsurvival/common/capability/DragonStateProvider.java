// Stand-in for Dragon Survival's DragonStateProvider: one dragon state per player name, kept
// across respawns.
package by.dragonsurvivalteam.dragonsurvival.common.capability;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public final class DragonStateProvider {
    private static final Map<String, DragonStateHandler> STATES = new HashMap<>();

    public static DragonStateHandler getData(Player player) {
        return STATES.computeIfAbsent(player.getScoreboardName(), name -> new DragonStateHandler());
    }

    private DragonStateProvider() {}
}
