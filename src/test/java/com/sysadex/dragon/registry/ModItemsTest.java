/*
 * Verifies the fission dragon treat: finishing it refills a player's mana to the maximum and gives
 * a 1200-tick Source of Magic effect, but gives a non-player entity nothing, and it appears in
 * exactly two of the three creative tabs.
 */
package com.sysadex.dragon.registry;

import static org.junit.jupiter.api.Assertions.*;

import by.dragonsurvivalteam.dragonsurvival.common.handlers.magic.ManaHandler;
import by.dragonsurvivalteam.dragonsurvival.registry.DSEffects;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.MagicData;

import com.sysadex.dragon.TestHost;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

class ModItemsTest {
    private final TestHost host = new TestHost();

    @Test
    void treatRefillsManaAndGivesSourceOfMagicToPlayersOnly() {
        ServerPlayer player = host.dragon(false);
        // Starting at 2 makes the refill visible: getMaxMana returns 10 here, so mana should go
        // from 2 to 10.
        MagicData.getData(player).setCurrentMana(2);
        Item treat = ModItems.FISSION_DRAGON_TREAT.get();
        treat.finishUsingItem(player);
        assertEquals(ManaHandler.getMaxMana(player), MagicData.getData(player).getCurrentMana());
        // 1200 ticks is one minute at 20 ticks a second.
        assertEquals(1200, player.getEffect(DSEffects.SOURCE_OF_MAGIC).getDuration());
        LivingEntity mob = new LivingEntity(host.server.level);
        treat.finishUsingItem(mob);
        assertFalse(mob.hasEffect(DSEffects.SOURCE_OF_MAGIC));
    }

    @Test
    void treatIsListedInFoodAndDrinksAndDragonSurvivalsTabOnly() {
        Set<ResourceLocation> listing = Set.of(ResourceLocation.parse("minecraft:food_and_drinks"),
                ResourceLocation.parse("dragonsurvival:dragon_survival"));
        Registry<CreativeModeTab> tabs = Registry.of(Registries.CREATIVE_MODE_TAB);
        // Three tabs exist, so the third one checks that the treat is left out of a tab.
        assertEquals(3, tabs.keySet().size());
        for (ResourceLocation id : tabs.keySet()) {
            assertEquals(listing.contains(id), tabs.get(id).getDisplayItems().contains(ModItems.FISSION_DRAGON_TREAT.get()), id.toString());
        }
    }
}
