/*
 * Lets a client ask for a fresh reactor snapshot; the payload itself carries no fields. On
 * receipt, the server checks the sender with isOurDragon on its main thread. If the sender is
 * accepted, the server replies with a ReactorStatePayload built from the reactor attachment and
 * the player's current armor value. Rejected senders get no reply.
 */
package com.sysadex.dragon.network;

import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateProvider;

import com.sysadex.dragon.reactor.ReactorData;
import com.sysadex.dragon.reactor.ReactorServerTick;
import com.sysadex.dragon.registry.ModAttachments;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client asks the server to re-send the current reactor state.
 */
public record ReactorRequestPayload() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ReactorRequestPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("splittingdragon", "reactor_request"));

    /**
     * With no fields, the stream codec writes zero bytes and decodes to one shared instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ReactorRequestPayload> STREAM_CODEC =
            StreamCodec.unit(new ReactorRequestPayload());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleServer(ReactorRequestPayload payload, IPayloadContext context) {
        // enqueueWork moves the body onto the main server thread, so player and attachment data
        // are read there rather than on the network thread.
        context.enqueueWork(() -> {
            // The cast holds because this handler is registered only for the server-bound
            // direction.
            ServerPlayer player = (ServerPlayer) context.player();
            if (!ReactorServerTick.isOurDragon(DragonStateProvider.getData(player))) return;
            ReactorData r = player.getData(ModAttachments.REACTOR);
            PacketDistributor.sendToPlayer(player,
                    new ReactorStatePayload(r.powerMW, r.temperatureC, r.controlRodPct, r.pumpPct, player.getArmorValue()));
        });
    }
}
