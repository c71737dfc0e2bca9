/*
 * Adds five ability entity effect types to the Dragon Survival ability effect registry. Each type
 * is keyed by an id in the splittingdragon namespace and maps to its codec, so ability data can
 * refer to these effects by id.
 */
package com.sysadex.dragon.registry;

import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.entity_effects.AbilityEntityEffect;

import com.sysadex.dragon.effect.AtomicReassemblyEffect;
import com.sysadex.dragon.effect.OpenReactorGuiEffect;
import com.sysadex.dragon.effect.SelfDestructEffect;
import com.sysadex.dragon.effect.SetControlRodEffect;
import com.sysadex.dragon.effect.SetCoolantEffect;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Registers custom AbilityEntityEffect types into NeoForge's registry. */
public final class ModRegistries {

	/**
	 * Runs for every RegisterEvent; register with a registry key only acts when the event is for
	 * that registry, so other registries pass through unchanged.
	 */
	@SubscribeEvent
	public static void onRegister(RegisterEvent event) {
		// The registered value is the codec itself, supplied lazily at registration time.
		event.register(AbilityEntityEffect.REGISTRY_KEY, id("open_reactor_gui"),
				() -> OpenReactorGuiEffect.CODEC);
		event.register(AbilityEntityEffect.REGISTRY_KEY, id("set_control_rod"),
				() -> SetControlRodEffect.CODEC);
		event.register(AbilityEntityEffect.REGISTRY_KEY, id("set_coolant"),
				() -> SetCoolantEffect.CODEC);
		event.register(AbilityEntityEffect.REGISTRY_KEY, id("self_destruct"),
				() -> SelfDestructEffect.CODEC);
		event.register(AbilityEntityEffect.REGISTRY_KEY, id("atomic_reassembly"),
				() -> AtomicReassemblyEffect.CODEC);
	}

	/**
	 * Builds ids in the splittingdragon namespace, the same namespace that the item and attachment
	 * registers use.
	 */
	private static ResourceLocation id(final String path) {
		return ResourceLocation.fromNamespaceAndPath("splittingdragon", path);
	}

	private ModRegistries() {}
}
