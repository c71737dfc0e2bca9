// Stand-in for Minecraft's GuiGraphics: keeps what was drawn, so that it can be read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}

    public final List<Text> strings = new ArrayList<>();
    /** Each filled or outlined rectangle as {x1, y1, x2, y2, colour}. */
    public final List<int[]> rects = new ArrayList<>();

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        strings.add(new Text(text.getString(), x, y, color));
        return x + font.width(text.getString());
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text.getString()) / 2, y, color, true);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        rects.add(new int[] {x1, y1, x2, y2, color});
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        rects.add(new int[] {x, y, x + width, y + height, color});
    }
}
