// Stand-in for NeoForge's PacketDistributor: one loopback connection between the client and its
// ServerPlayer; each payload goes through its registered stream codec to its handler.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {

    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        deliver(payload, false, mc.serverPlayer);
    }

    /** Players with no client at the other end of the connection receive nothing. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.serverPlayer == player) deliver(payload, true, mc.player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, boolean toClient, Player receiver) {
        var entry = (PayloadRegistrar.Entry<T>) PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (entry == null || entry.toClient() != toClient) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered to go this way");
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        entry.codec().encode(buf, payload);
        entry.handler().accept(entry.codec().decode(buf), () -> receiver);
    }

    private PacketDistributor() {}
}
