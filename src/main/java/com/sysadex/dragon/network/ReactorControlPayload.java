/*
 * Carries a client's requested control rod and pump percentages to the server. The server applies
 * them to the sender's reactor attachment and echoes back a full state snapshot. Handling runs on
 * the server's main thread through enqueueWork. The handler drops requests from players that
 * isOurDragon rejects and requests made while the reactor is scrammed, and in both cases no reply
 * is sent.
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

public record ReactorControlPayload(double controlRodPct, double pumpPct) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ReactorControlPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("splittingdragon", "reactor_control"));

    /**
     * Writer and reader handle the two doubles in the same order, rod then pump; changing the
     * order on only one side would swap the two values.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ReactorControlPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, p) -> {
                        buf.writeDouble(p.controlRodPct);
                        buf.writeDouble(p.pumpPct);
                    },
                    buf -> new ReactorControlPayload(buf.readDouble(), buf.readDouble())
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleServer(ReactorControlPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The cast holds because this handler is registered only for the server-bound
            // direction.
            ServerPlayer player = (ServerPlayer) context.player();
            if (!ReactorServerTick.isOurDragon(DragonStateProvider.getData(player))) return;
            ReactorData r = player.getData(ModAttachments.REACTOR);
            if (r.scrammed) return; // ignore changes while scrammed
            r.controlRodPct = clamp(payload.controlRodPct);
            r.pumpPct = clamp(payload.pumpPct);
            // Echo the new state so the client UI reflects the clamp.
            PacketDistributor.sendToPlayer(player,
                    new ReactorStatePayload(r.powerMW, r.temperatureC, r.controlRodPct, r.pumpPct, player.getArmorValue()));
        });
    }

    /**
     * Bounds a percentage to 0 to 100: -5 becomes 0, 120 becomes 100, and 42.5 stays as it is.
     */
    private static double clamp(double v) {
        if (v < 0) return 0;
        if (v > 100) return 100;
        return v;
    }
}
