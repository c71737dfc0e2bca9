// Stand-in for Orbital Railgun's ShootPayload: the server keeps each block it was asked to strike.
package io.github.mishkis.orbital_railgun.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ShootPayload(BlockPos blockPos) implements CustomPacketPayload {
    public static final Type<ShootPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("orbital_railgun", "shoot"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ShootPayload> STREAM_CODEC = StreamCodec.of(
            (buf, p) -> buf.writeInt(p.blockPos.x()).writeInt(p.blockPos.y()).writeInt(p.blockPos.z()),
            buf -> new ShootPayload(new BlockPos(buf.readInt(), buf.readInt(), buf.readInt())));
    public static final List<BlockPos> STRIKES = new ArrayList<>();

    @Override
    public Type<ShootPayload> type() {
        return TYPE;
    }

    public static void handle(ShootPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> STRIKES.add(payload.blockPos()));
    }
}
