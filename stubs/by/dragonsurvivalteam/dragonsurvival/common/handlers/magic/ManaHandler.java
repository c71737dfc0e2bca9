// Stand-in for Dragon Survival's ManaHandler: a dragon's mana tops out at its base of 10 here.
package by.dragonsurvivalteam.dragonsurvival.common.handlers.magic;

import by.dragonsurvivalteam.dragonsurvival.registry.attachments.MagicData;

import net.minecraft.world.entity.player.Player;

public final class ManaHandler {
    public static int getMaxMana(Player player) {
        return 10;
    }

    public static void replenishMana(Player player, float mana) {
        MagicData data = MagicData.getData(player);
        data.setCurrentMana(Math.min(getMaxMana(player), data.getCurrentMana() + mana));
    }

    private ManaHandler() {}
}
