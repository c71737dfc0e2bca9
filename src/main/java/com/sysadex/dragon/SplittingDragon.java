/*
 * Mod entry point for the splittingdragon id, built by NeoForge with the mod event bus. The
 * constructor puts the trigger, attachment and item registers and the registry and network
 * listeners on that bus. It also sends five game-bus events (player tick, damage, death, respawn
 * and logout) to ReactorServerTick.
 */
package com.sysadex.dragon;

import com.sysadex.dragon.advancement.ModTriggers;
import com.sysadex.dragon.network.ModNetwork;
import com.sysadex.dragon.reactor.ReactorServerTick;
import com.sysadex.dragon.registry.ModAttachments;
import com.sysadex.dragon.registry.ModItems;
import com.sysadex.dragon.registry.ModRegistries;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(SplittingDragon.MODID)
public class SplittingDragon {
    public static final String MODID = "splittingdragon";
    public static final Logger LOGGER = LogUtils.getLogger();

    /** Builds a ResourceLocation in this mod's namespace. */
    public static ResourceLocation res(String path) {
        // For example res("reactor") yields splittingdragon:reactor.
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    public SplittingDragon(IEventBus modEventBus) {
        ModTriggers.register(modEventBus);
        ModAttachments.register(modEventBus);
        ModItems.register(modEventBus);
        modEventBus.addListener(ModRegistries::onRegister);
        modEventBus.addListener(ModNetwork::register);
        // Gameplay events fire on NeoForge.EVENT_BUS, not the mod bus, so the reactor handlers are
        // attached there.
        NeoForge.EVENT_BUS.addListener(ReactorServerTick::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(ReactorServerTick::onLivingDamage);
        NeoForge.EVENT_BUS.addListener(ReactorServerTick::onLivingDeath);
        NeoForge.EVENT_BUS.addListener(ReactorServerTick::onRespawn);
        NeoForge.EVENT_BUS.addListener(ReactorServerTick::onLogout);
        LOGGER.info("[FissionDragon] mod loaded, event bus registered");
    }
}
