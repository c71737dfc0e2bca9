/*
 * The two reactor payload codecs must round-trip every field. Control packets from a local client
 * are clamped, stored and echoed back to its screen. Controls from a scrammed dragon or another
 * species change nothing and open no screen. State requests get an answer only for fission
 * dragons.
 */
package com.sysadex.dragon.network;

import static com.sysadex.dragon.TestHost.reactor;
import static org.junit.jupiter.api.Assertions.*;

import com.sysadex.dragon.TestHost;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class PayloadsTest {
    private final TestHost host = new TestHost();

    /**
     * Encodes into a new buffer and decodes from that same buffer; record equality then compares
     * every field.
     */
    private static <T> void assertRoundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        codec.encode(buf, payload);
        assertEquals(payload, codec.decode(buf));
    }

    @Test
    void streamCodecsKeepEveryFieldInOrder() {
        // Each field gets a distinct value, so two fields swapped in the codec would decode
        // unequal.
        assertRoundTrip(ReactorStatePayload.STREAM_CODEC, new ReactorStatePayload(1.5, 2.5, 3.5, 4.5, 6));
        assertRoundTrip(ReactorControlPayload.STREAM_CODEC, new ReactorControlPayload(7.5, 8.5));
    }

    @Test
    void controlsAreClampedStoredAndEchoed() {
        ServerPlayer player = host.started(true);
        // 150 clamps to 100 and -5 to 0, and the reply reaches the local client's reactor screen
        // with those values.
        PacketDistributor.sendToServer(new ReactorControlPayload(150, -5));
        assertEquals(100, reactor(player).controlRodPct);
        assertEquals(0, reactor(player).pumpPct);
        assertTrue(TestHost.screenLines().containsAll(List.of("Control rods: 100%", "Coolant pumps: 0%")));
    }

    @Test
    void controlsAreIgnoredWhileScrammedAndForOtherSpecies() {
        ServerPlayer scrammed = host.started(true);
        reactor(scrammed).scrammed = true;
        PacketDistributor.sendToServer(new ReactorControlPayload(10, 10));
        // The rods stay at the 80 set on the first tick, because a scrammed reactor ignores the
        // packet.
        assertEquals(80, reactor(scrammed).controlRodPct);
        ServerPlayer human = host.join(true);
        PacketDistributor.sendToServer(new ReactorControlPayload(10, 10));
        assertEquals(80, reactor(human).controlRodPct);
        // Neither ignored packet gets a reply, so no screen opens.
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void requestsAreAnsweredForFissionDragonsOnly() {
        host.join(true);
        // A human's request gets no answer, so no screen appears. The dragon's request, made after
        // it joins, shows the 777 °C just set.
        PacketDistributor.sendToServer(new ReactorRequestPayload());
        assertNull(Minecraft.getInstance().screen);
        ServerPlayer dragon = host.started(true);
        reactor(dragon).temperatureC = 777;
        PacketDistributor.sendToServer(new ReactorRequestPayload());
        assertTrue(TestHost.screenLines().contains("Temperature: 777 °C"));
    }
}
