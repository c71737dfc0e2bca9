// Stand-in for NeoForge's mod loading: builds each @Mod on a mod bus of its own, registers the
// @EventBusSubscriber classes of this side on the game bus, then posts the registration events.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {

    public static void load(Dist dist, Class<?>... classes) throws ReflectiveOperationException {
        List<IEventBus> buses = new ArrayList<>();
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) {
                IEventBus bus = BusBuilder.builder().build();
                c.getConstructor(IEventBus.class).newInstance(bus);
                buses.add(bus);
            }
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            // The annotation's bus choice is not read, so every matching class goes on the game
            // bus, while NeoForge puts MOD-bus subscribers on the mod's own bus.
            if (subscriber != null && List.of(subscriber.value()).contains(dist)) {
                NeoForge.EVENT_BUS.register(c);
            }
        }
        Registry<CreativeModeTab> tabs = Registry.of(Registries.CREATIVE_MODE_TAB);
        tabs.register(CreativeModeTabs.FOOD_AND_DRINKS.location(), new CreativeModeTab());
        tabs.register(CreativeModeTabs.COMBAT.location(), new CreativeModeTab());
        for (ResourceKey<?> key : Registry.keys()) {
            buses.forEach(bus -> bus.post(new RegisterEvent(key)));
        }
        buses.forEach(bus -> bus.post(new RegisterPayloadHandlersEvent()));
        for (ResourceLocation id : tabs.keySet()) {
            ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, id);
            buses.forEach(bus -> bus.post(new BuildCreativeModeTabContentsEvent(key, tabs.get(id))));
        }
    }

    private ModLoader() {}
}
