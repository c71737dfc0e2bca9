package com.sysadex.dragon.client;

import by.dragonsurvivalteam.dragonsurvival.registry.attachments.MagicData;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.DragonAbilityInstance;

import com.sysadex.dragon.SplittingDragon;

import io.github.mishkis.orbital_railgun.client.OrbitalRailgunClientHooks;
import io.github.mishkis.orbital_railgun.network.ShootPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Bridges the orbital_strike ability to the orbital_railgun strike. While the charged ability is
 * being cast the railgun scope is shown; when the cast ends the targeted block is sent to the server.
 */
@EventBusSubscriber(modid = SplittingDragon.MODID, value = Dist.CLIENT)
public final class OrbitalStrikeClient {

    private static final ResourceLocation ABILITY_ID =
            ResourceLocation.fromNamespaceAndPath(SplittingDragon.MODID, "orbital_strike");

    /**
     * Ready state from the previous tick; the change from true to false triggers the shot.
     */
    private static boolean aiming = false;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        boolean ready = false; // casting our ability with the cast timer elapsed
        if (player != null && mc.level != null) {
            MagicData magic = MagicData.getData(player);
            DragonAbilityInstance casting = magic.isCasting() ? magic.getCurrentlyCasting() : null;
            if (casting != null && ABILITY_ID.equals(casting.location())) {
                // A timer at or below zero means charging is done, so the scope only shows after
                // the full charge.
                ready = magic.getClientCastTimer() <= 0;
            }
        }

        // Drive the railgun's scope from our ability's state.
        OrbitalStrikeScope.INSTANCE.aiming = ready;
        // The scope is ticked every client tick, including ticks when it is not aiming.
        OrbitalStrikeScope.INSTANCE.onClientTick(event);

        // Was aiming last tick but no longer: the cast ended, fire once.
        if (aiming && !ready && player != null && player.isAlive()) {
            fire(player);
        }
        aiming = ready;
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        OrbitalStrikeScope.INSTANCE.onRenderLevelStage(event);
    }

    private static void fire(LocalPlayer player) {
        HitResult hit = OrbitalStrikeScope.INSTANCE.hitResult;
        // Without a scope hit, cast a 300-block ray from the eye that ignores fluids.
        if (hit == null) hit = player.pick(300.0, 1.0F, false);
        // Misses and entity hits send nothing; a miss is a BlockHitResult of type MISS.
        if (!(hit instanceof BlockHitResult blockHit) || hit.getType() == HitResult.Type.MISS) return;
        BlockPos targetPos = blockHit.getBlockPos();
        // The server gets only the target block position.
        PacketDistributor.sendToServer(new ShootPayload(targetPos));
        // Play the strike locally for the caster.
        OrbitalRailgunClientHooks.onStrikeSync(targetPos);
    }

    private OrbitalStrikeClient() {}
}
