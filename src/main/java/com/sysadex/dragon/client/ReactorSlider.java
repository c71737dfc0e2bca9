/*
 * Percent-facing wrapper over AbstractSliderButton, whose value is a 0 to 1 fraction: 40 percent
 * is stored as 0.4 and read back by pct as 40.
 */
package com.sysadex.dragon.client;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

/** Slider over 0-100 percent; subclasses react to value changes in onChanged. */
public abstract class ReactorSlider extends AbstractSliderButton {

    protected ReactorSlider(int x, int y, int width, int height, double initialPct) {
        super(x, y, width, height, Component.empty(), initialPct / 100.0);
        updateMessage();
    }

    public double pct() {
        return value * 100.0;
    }

    public void setPct(double pct) {
        // Clamps, so 150 becomes 1.0; it skips applyValue, so server updates fire no onChanged.
        this.value = Math.max(0.0, Math.min(1.0, pct / 100.0));
        updateMessage();
    }

    @Override
    protected void updateMessage() {
        setMessage(Component.literal(String.format("%.0f%%", pct())));
    }

    @Override
    protected void applyValue() {
        onChanged(pct());
    }

    protected abstract void onChanged(double pct);
}
