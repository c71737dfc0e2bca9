/*
 * Loading the mod fills the game's registries with five advancement triggers, the reactor
 * attachment, the treat item, five ability effect types and three network payloads, and every
 * advancement JSON in the data folder must name one of those triggers. TRIGGERS ties the two
 * checks together, since its size must also equal the number of advancement files.
 */
package com.sysadex.dragon;

import static org.junit.jupiter.api.Assertions.*;

import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.entity_effects.AbilityEntityEffect;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sysadex.dragon.advancement.FissionTrigger;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class SplittingDragonTest {
    /**
     * Each id must resolve to a FissionTrigger, and there must be exactly one advancement file per
     * id.
     */
    private static final List<String> TRIGGERS = List.of(
            "become_fission_dragon", "low_power_death", "meltdown_death", "player_killed_by_meltdown", "meltdown_count_100");

    @Test
    void loadingRegistersTheModsPartsAndItsGameBusHandlers() {
        // Constructing a TestHost first loads the mod through its static block, once per JVM, so
        // the registries below are already filled.
        TestHost host = new TestHost();
        for (String trigger : TRIGGERS) {
            assertInstanceOf(FissionTrigger.class, Registry.of(Registries.TRIGGER_TYPE).get(SplittingDragon.res(trigger)));
        }
        assertNotNull(Registry.of(NeoForgeRegistries.Keys.ATTACHMENT_TYPES).get(SplittingDragon.res("reactor_data")));
        assertNotNull(Registry.of(Registries.ITEM).get(SplittingDragon.res("fission_dragon_treat")));
        for (String effect : List.of("open_reactor_gui", "set_control_rod", "set_coolant", "self_destruct", "atomic_reassembly")) {
            assertNotNull(Registry.of(AbilityEntityEffect.REGISTRY_KEY).get(SplittingDragon.res(effect)));
        }
        // Only reactor_state goes from server to client; reactor_control and reactor_request go
        // the other way.
        assertTrue(PayloadRegistrar.PAYLOADS.get(SplittingDragon.res("reactor_state")).toClient());
        assertFalse(PayloadRegistrar.PAYLOADS.get(SplittingDragon.res("reactor_control")).toClient());
        assertFalse(PayloadRegistrar.PAYLOADS.get(SplittingDragon.res("reactor_request")).toClient());
        // One tick after joining flips initialized, which shows the mod's game-bus tick handler is
        // registered and running.
        assertTrue(TestHost.reactor(host.started(false)).initialized);
    }

    @Test
    void everyAdvancementNamesARegisteredTrigger() throws Exception {
        Path folder = Path.of(getClass().getResource("/data/splittingdragon/advancement").toURI());
        try (var files = Files.list(folder)) {
            for (Path file : files.toList()) {
                // Each advancement must be a JSON object holding a criteria object; any other
                // shape throws here and fails the test.
                JsonElement criteria = JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("criteria");
                for (var criterion : criteria.getAsJsonObject().entrySet()) {
                    ResourceLocation trigger = ResourceLocation.parse(criterion.getValue().getAsJsonObject().get("trigger").getAsString());
                    assertNotNull(Registry.of(Registries.TRIGGER_TYPE).get(trigger), file.toString());
                }
            }
        }
        // Counting files catches an extra or missing advancement, though not one whose name
        // differs from its trigger.
        assertEquals(TRIGGERS.size(), folder.toFile().list().length);
    }
}
