// Stand-in for Orbital Railgun's mod class: registers its shoot payload.
package io.github.mishkis.orbital_railgun;

import io.github.mishkis.orbital_railgun.network.ShootPayload;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod("orbital_railgun")
public class OrbitalRailgun {
    public OrbitalRailgun(IEventBus modBus) {
        modBus.addListener(RegisterPayloadHandlersEvent.class, event ->
                event.registrar("1").playToServer(ShootPayload.TYPE, ShootPayload.STREAM_CODEC, ShootPayload::handle));
    }
}
