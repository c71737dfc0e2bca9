// Stand-in for Dragon Survival's mod class: its ability effect registry, its creative tab and
// the client's cast timer.
package by.dragonsurvivalteam.dragonsurvival;

import by.dragonsurvivalteam.dragonsurvival.registry.attachments.MagicData;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.entity_effects.AbilityEntityEffect;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("dragonsurvival")
public class DragonSurvival {
    public DragonSurvival(IEventBus modBus) {
        // Its registry of ability effect types exists from here on, for other mods to fill.
        Registry.of(AbilityEntityEffect.REGISTRY_KEY);
        DeferredRegister<CreativeModeTab> tabs = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "dragonsurvival");
        tabs.register("dragon_survival", CreativeModeTab::new);
        tabs.register(modBus);
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Pre.class, MagicData::onClientTick);
    }
}
