/*
 * Carries a reactor snapshot from server to client: power, temperature, control rod and pump
 * percentages, plus the player's armor value. The server builds it in the GUI ability effect, in
 * the control-change echo and in the request reply. On arrival, the client hands it to
 * ClientReactorHandler.handleState on the client's main thread.
 */
package com.sysadex.dragon.network;

import com.sysadex.dragon.client.ClientReactorHandler;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ReactorStatePayload(double powerMW, double temperatureC, double controlRodPct, double pumpPct, int armorValue) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ReactorStatePayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("splittingdragon", "reactor_state"));

    /**
     * The wire layout is fixed as four doubles followed by one int, 36 bytes in all, and the
     * reader must consume them in the same order the writer emits them.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ReactorStatePayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, p) -> {
                        buf.writeDouble(p.powerMW);
                        buf.writeDouble(p.temperatureC);
                        buf.writeDouble(p.controlRodPct);
                        buf.writeDouble(p.pumpPct);
                        buf.writeInt(p.armorValue);
                    },
                    buf -> new ReactorStatePayload(
                            buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readInt()
                    )
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleClient(ReactorStatePayload payload, IPayloadContext context) {
        // Deferring through enqueueWork runs the client handler on the client's main thread rather
        // than the network thread.
        context.enqueueWork(() -> ClientReactorHandler.handleState(payload));
    }
}
