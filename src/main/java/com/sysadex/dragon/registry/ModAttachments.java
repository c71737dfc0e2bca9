/*
 * Registers a ReactorData attachment under the splittingdragon namespace through a deferred
 * register. That register is handed to the mod event bus by register.
 */
package com.sysadex.dragon.registry;

import com.sysadex.dragon.reactor.ReactorData;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** NeoForge Data Attachments registered by this mod. */
public final class ModAttachments {

	public static final DeferredRegister<AttachmentType<?>> REGISTRY = DeferredRegister.create(
			NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "splittingdragon"
	);

	// Persistent: copied to the new player instance on death
	public static final DeferredHolder<AttachmentType<?>, AttachmentType<ReactorData>> REACTOR =
			REGISTRY.register("reactor_data", () ->
					AttachmentType
							.<ReactorData>serializable(ReactorData::new)
							.copyOnDeath()
							.build()
			);

	/**
	 * Must be called while the mod is being constructed; until the bus fires registration, REACTOR
	 * has no bound value.
	 */
	public static void register(IEventBus modEventBus) {
		REGISTRY.register(modEventBus);
	}

	private ModAttachments() {}
}
