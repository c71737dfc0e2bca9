/*
 * A local fission dragon casts orbital strike aimed straight down at a solid block. The scope's
 * box and one strike land on that block. Aimed at the sky, it sends nothing further.
 */
package com.sysadex.dragon.client;

import static org.junit.jupiter.api.Assertions.*;

import by.dragonsurvivalteam.dragonsurvival.registry.attachments.MagicData;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.DragonAbilityInstance;

import com.sysadex.dragon.SplittingDragon;
import com.sysadex.dragon.TestHost;

import io.github.mishkis.orbital_railgun.client.OrbitalRailgunClientHooks;
import io.github.mishkis.orbital_railgun.network.ShootPayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.debug.DebugRenderer;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class OrbitalStrikeClientTest {
    private final TestHost host = new TestHost();

    /**
     * With a cast time of 3, no box is drawn after two ticks. The third tick reaches the aim,
     * clearing the cast ends it, and the last tick fires at the hit the scope kept.
     */
    private void castStrike(LocalPlayer player) {
        MagicData magic = MagicData.getData(player);
        magic.setCurrentlyCasting(new DragonAbilityInstance(SplittingDragon.res("orbital_strike"), 1), 3);
        host.tick(2);
        assertTrue(DebugRenderer.FILLED_BOXES.isEmpty());
        host.tick(1);
        magic.setCurrentlyCasting(null, 0);
        host.tick(1);
    }

    @Test
    void aStrikeAimedAtABlockHitsItAndOneAtTheSkySendsNothing() {
        List.of(DebugRenderer.FILLED_BOXES, ShootPayload.STRIKES, OrbitalRailgunClientHooks.STRIKES).forEach(List::clear);
        host.dragon(true);
        BlockPos ground = new BlockPos(0, -3, 0);
        // Standing at y 0 and looking straight down (XRot 90), the player's ray meets this block
        // three below.
        host.server.level.solidBlocks.add(ground);
        LocalPlayer player = Minecraft.getInstance().player;
        player.setPos(0.5, 0, 0.5);
        player.setXRot(90);
        castStrike(player);
        assertEquals(List.of(ground), DebugRenderer.FILLED_BOXES);
        assertEquals(List.of(ground), ShootPayload.STRIKES);
        assertEquals(List.of(ground), OrbitalRailgunClientHooks.STRIKES);

        DebugRenderer.FILLED_BOXES.clear();
        // XRot -90 looks straight up, where no solid block lies, so both strike lists keep their
        // single entry from the first shot.
        player.setXRot(-90);
        castStrike(player);
        assertEquals(List.of(ground), ShootPayload.STRIKES);
        assertEquals(List.of(ground), OrbitalRailgunClientHooks.STRIKES);
    }
}
