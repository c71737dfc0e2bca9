// Stand-in for Minecraft's Screen: its widgets, focus, mouse input and drawing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Font font;
    private final List<AbstractSliderButton> children = new ArrayList<>();
    private AbstractSliderButton focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {}

    protected <T extends AbstractSliderButton> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public List<AbstractSliderButton> children() {
        return children;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        children.forEach(child -> child.render(graphics, mouseX, mouseY, partialTick));
    }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xC0101010);
    }

    public void tick() {}

    public boolean isPauseScreen() {
        return true;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractSliderButton child : children) {
            // A click that the widget takes gives it focus, but no drag is started here, unlike
            // Minecraft, which marks a left-button click on a child as dragging.
            if (child.mouseClicked(mouseX, mouseY, button)) {
                if (focused != null) focused.setFocused(false);
                focused = child;
                child.setFocused(true);
                return true;
            }
        }
        return false;
    }

}
