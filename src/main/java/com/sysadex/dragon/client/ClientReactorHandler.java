package com.sysadex.dragon.client;

import com.sysadex.dragon.network.ReactorStatePayload;

import net.minecraft.client.Minecraft;

/** Opens the reactor screen, or updates it if it is already open. */
public final class ClientReactorHandler {

    /**
     * Reusing an open screen keeps the slider being dragged from being reset by every poll reply.
     */
    public static void handleState(ReactorStatePayload payload) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen instanceof ReactorScreen screen) {
            screen.update(payload);
        } else {
            mc.setScreen(new ReactorScreen(payload));
        }
    }

    private ClientReactorHandler() {
    }
}
