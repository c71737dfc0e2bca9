// Stand-in for Minecraft's AbstractSliderButton: a value from 0 to 1 that a click sets from the
// mouse's x.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private Component message;
    private boolean focused;
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.value = value;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Any mouse button counts and no active or visible check is made here, whereas Minecraft's
        // widgets take only a valid button on an active, visible widget.
        if (mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) return false;
        setValueFromMouse(mouseX);
        return true;
    }


    private void setValueFromMouse(double mouseX) {
        double old = value;
        value = Math.max(0.0, Math.min(1.0, (mouseX - (x + 4)) / (width - 8)));
        if (value != old) applyValue();
        updateMessage();
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }
}
