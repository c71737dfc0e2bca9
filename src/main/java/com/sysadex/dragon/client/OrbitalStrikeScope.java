package com.sysadex.dragon.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.debug.DebugRenderer;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/** The railgun scope that OrbitalStrikeClient drives: tracks and marks the block being aimed at. */
public final class OrbitalStrikeScope {

    public static final OrbitalStrikeScope INSTANCE = new OrbitalStrikeScope();

    /** The same reach as the fallback ray in OrbitalStrikeClient.fire. */
    private static final double RANGE = 300.0;

    public boolean aiming = false;

    /**
     * Only updated while aiming, so on the tick the aim ends it still holds where the scope last
     * pointed, and the shot goes there.
     */
    public HitResult hitResult;

    public void onClientTick(ClientTickEvent.Post event) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (aiming && player != null) {
            // Fluids are ignored, as in the fallback ray of OrbitalStrikeClient.fire.
            hitResult = player.pick(RANGE, 1.0F, false);
        }
    }

    public void onRenderLevelStage(RenderLevelStageEvent event) {
        // Drawn once a frame, after translucent blocks so that water does not hide it.
        if (!aiming || event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }
        if (hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
            // A translucent red box over the targeted block marks where the strike will land.
            DebugRenderer.renderFilledBox(event.getPoseStack(), Minecraft.getInstance().renderBuffers().bufferSource(),
                    hit.getBlockPos(), 0.002F, 1.0F, 0.1F, 0.1F, 0.4F);
        }
    }

    private OrbitalStrikeScope() {
    }
}
