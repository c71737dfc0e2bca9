package com.sysadex.dragon.reactor;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.common.util.INBTSerializable;

/**
 * Per-player reactor state.
 */
public class ReactorData implements INBTSerializable<CompoundTag> {

    public double powerMW = 600.0;
    public double temperatureC = 250.0;
    public double controlRodPct = 80.0;   // % inserted
    public double pumpPct = 60.0;         // cooling
    public boolean initialized = false;
    public boolean scrammed = false;      // stops the reactor tick (explosion, starvation, invalid state)
    public int bornGraceTicks = 60;       // ticks before low-power death can trigger
    public String deathCause = "";        // "" | "starvation" | "explosion"
    // Last observed risk tier; the tick detects transitions off this.
    public String lastTier = "normal";   // normal / low / overheat / meltdown
    public int meltdownCount = 0;         // times this reactor exploded
    public boolean announced = false;       // became-dragon trigger already fired
    // Atomic reassembly: ticks remaining in the window.
    public int reassemblyTicksLeft = 0;
    // Game mode to restore when the window ends (GameType name); "" = not active.
    public String reassemblyReturnMode = "";

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putDouble("power", powerMW);
        tag.putDouble("temp", temperatureC);
        tag.putDouble("rod", controlRodPct);
        tag.putDouble("pump", pumpPct);
        tag.putBoolean("initialized", initialized);
        tag.putBoolean("scrammed", scrammed);
        tag.putInt("grace", bornGraceTicks);
        tag.putString("deathCause", deathCause);
        tag.putString("lastTier", lastTier);
        tag.putInt("meltdownCount", meltdownCount);
        tag.putBoolean("announced", announced);
        tag.putInt("reassemblyTicksLeft", reassemblyTicksLeft);
        tag.putString("reassemblyReturnMode", reassemblyReturnMode);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        powerMW = tag.getDouble("power");
        temperatureC = tag.getDouble("temp");
        controlRodPct = tag.getDouble("rod");
        pumpPct = tag.getDouble("pump");
        initialized = tag.getBoolean("initialized");
        scrammed = tag.getBoolean("scrammed");
        bornGraceTicks = tag.getInt("grace");
        deathCause = tag.getString("deathCause");
        lastTier = tag.getString("lastTier");
        meltdownCount = tag.getInt("meltdownCount");
        announced = tag.getBoolean("announced");
        reassemblyTicksLeft = tag.getInt("reassemblyTicksLeft");
        reassemblyReturnMode = tag.getString("reassemblyReturnMode");
    }

    /** Reset to a fresh cold shutdown, ready for the next power-on. */
    public void resetToColdShutdown() {
        powerMW = 600.0;
        temperatureC = 250.0;
        controlRodPct = 80.0;
        pumpPct = 60.0;
        scrammed = false;
        initialized = false;
        bornGraceTicks = 60;
        lastTier = "normal";
        // meltdownCount, deathCause, announced are not reset
    }
}
