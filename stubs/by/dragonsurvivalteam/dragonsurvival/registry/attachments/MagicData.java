// Stand-in for Dragon Survival's MagicData: one per player name, shared by the client and the
// server; the player's abilities by id, the ability being cast, and mana.
package by.dragonsurvivalteam.dragonsurvival.registry.attachments;

import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.DragonAbility;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.DragonAbilityInstance;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class MagicData {
    private static final Map<String, MagicData> DATA = new HashMap<>();
    private final Map<ResourceLocation, DragonAbilityInstance> abilities = new HashMap<>();
    private DragonAbilityInstance currentlyCasting;
    private int clientCastTimer;
    private float currentMana;

    public static MagicData getData(Player player) {
        // Entries are never removed, so the data outlives the player object, unlike NeoForge's
        // data attachments, which live on the entity itself.
        return DATA.computeIfAbsent(player.getScoreboardName(), name -> new MagicData());
    }

    public DragonAbilityInstance getAbility(ResourceKey<DragonAbility> key) {
        return abilities.get(key.location());
    }

    public void addAbility(DragonAbilityInstance ability) {
        abilities.put(ability.location(), ability);
    }

    public boolean isCasting() {
        return currentlyCasting != null;
    }

    public DragonAbilityInstance getCurrentlyCasting() {
        return currentlyCasting;
    }

    public int getClientCastTimer() {
        return clientCastTimer;
    }

    /** Starts a cast that charges for castTime client ticks; null ends the cast. */
    public void setCurrentlyCasting(DragonAbilityInstance ability, int castTime) {
        currentlyCasting = ability;
        clientCastTimer = castTime;
    }

    public float getCurrentMana() {
        return currentMana;
    }

    public void setCurrentMana(float mana) {
        currentMana = mana;
    }

    public static void onClientTick(ClientTickEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        MagicData data = mc.player == null ? null : getData(mc.player);
        if (data != null && data.clientCastTimer > 0) data.clientCastTimer--;
    }
}
