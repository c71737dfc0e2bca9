// Stand-in for Orbital Railgun's client hooks: keeps each strike played on this client.
package io.github.mishkis.orbital_railgun.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public final class OrbitalRailgunClientHooks {
    public static final List<BlockPos> STRIKES = new ArrayList<>();

    public static void onStrikeSync(BlockPos pos) {
        STRIKES.add(pos);
    }

    private OrbitalRailgunClientHooks() {}
}
