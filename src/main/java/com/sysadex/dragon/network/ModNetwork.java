/*
 * Registers the three reactor payloads when the payload-registration event fires. The state
 * snapshot flows from server to client, while control changes and state requests flow from client
 * to server. Each registration pairs a payload type with its stream codec and its handler.
 */
package com.sysadex.dragon.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModNetwork {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // All three payloads share the version string "1", which client and server compare when
        // they negotiate these channels.
        PayloadRegistrar registrar = event.registrar("1");

        registrar.playToClient(
                ReactorStatePayload.TYPE,
                ReactorStatePayload.STREAM_CODEC,
                ReactorStatePayload::handleClient
        );
        registrar.playToServer(
                ReactorControlPayload.TYPE,
                ReactorControlPayload.STREAM_CODEC,
                ReactorControlPayload::handleServer
        );
        registrar.playToServer(
                ReactorRequestPayload.TYPE,
                ReactorRequestPayload.STREAM_CODEC,
                ReactorRequestPayload::handleServer
        );
    }

    /**
     * The class holds only the static event handler, so it is not meant to be instantiated.
     */
    private ModNetwork() {}
}
