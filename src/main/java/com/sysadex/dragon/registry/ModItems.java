/*
 * Registers one edible item, the fission dragon treat, and lists it in the creative menu. Eating
 * it runs a callback that, only when the eater is a player, refills mana and applies Source of
 * Magic. register must be called on the mod event bus so that both the item register and the
 * creative tab listener are hooked up.
 */
package com.sysadex.dragon.registry;

import by.dragonsurvivalteam.dragonsurvival.common.handlers.magic.ManaHandler;
import by.dragonsurvivalteam.dragonsurvival.common.items.food.CustomOnFinishEffectItem;
import by.dragonsurvivalteam.dragonsurvival.registry.DSEffects;

import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

	public static final DeferredRegister<Item> ITEMS =
			DeferredRegister.create(Registries.ITEM, "splittingdragon");

	/**
	 * Key of the tab in the dragonsurvival namespace; tabs are matched by comparing keys, so this
	 * tab is not registered here.
	 */
	private static final ResourceKey<CreativeModeTab> DS_TAB = ResourceKey.create(
			Registries.CREATIVE_MODE_TAB,
			ResourceLocation.fromNamespaceAndPath("dragonsurvival", "dragon_survival")
	);

	// Refills mana and grants Source of Magic when eaten by a player.
	private static final Consumer<LivingEntity> EAT_TREAT = entity -> {
		if (entity instanceof Player player) {
			// Passes the player's maximum mana as the amount to replenish.
			ManaHandler.replenishMana(player, ManaHandler.getMaxMana(player));
			// 1200 ticks is one minute at the standard 20 ticks per second.
			player.addEffect(new MobEffectInstance(DSEffects.SOURCE_OF_MAGIC, 1200));
		}
	};

	// Runs EAT_TREAT once the item has been eaten.
	public static final DeferredHolder<Item, Item> FISSION_DRAGON_TREAT =
			ITEMS.register("fission_dragon_treat", loc ->
					new CustomOnFinishEffectItem(new Item.Properties(), loc.getPath(), EAT_TREAT)
			);

	public static void register(IEventBus modEventBus) {
		ITEMS.register(modEventBus);
		modEventBus.addListener(ModItems::addToCreativeTabs);
	}

	public static void addToCreativeTabs(BuildCreativeModeTabContentsEvent event) {
		// The treat goes into both the Dragon Survival tab and the vanilla Food and Drinks tab;
		// every other tab is left unchanged.
		if (event.getTabKey().equals(DS_TAB) || event.getTabKey().equals(CreativeModeTabs.FOOD_AND_DRINKS)) {
			event.accept(FISSION_DRAGON_TREAT.get());
		}
	}

	private ModItems() {}
}
