/*
 * Client panel that shows a reactor's power, state tier, armor value and temperature, and lets the
 * player set control-rod and pump percentages. It starts from the payload that opened it, takes
 * later ReactorStatePayloads through update, and asks the server for fresh state every
 * POLL_EVERY_TICKS ticks with a ReactorRequestPayload. Moving either slider sends both percentages
 * in one ReactorControlPayload. The tier label and its colour come from ReactorServerTick.tierFor
 * on the last received power and temperature.
 */
package com.sysadex.dragon.client;

import com.sysadex.dragon.network.ReactorControlPayload;
import com.sysadex.dragon.network.ReactorRequestPayload;
import com.sysadex.dragon.network.ReactorStatePayload;
import com.sysadex.dragon.reactor.ReactorServerTick;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/** Reactor GUI: four readouts plus control-rod and pump sliders. Polls the server every POLL_EVERY_TICKS ticks. */
public class ReactorScreen extends Screen {

    /**
     * Last known values, from payloads or slider moves; send reads the two percentages from here.
     */
    private double controlRodPct;
    private double pumpPct;
    private double powerMW;
    private double temperatureC;
    private int armorValue;

    private ReactorSlider rodSlider;
    private ReactorSlider pumpSlider;

    private int tickCounter = 0;
    /**
     * Client ticks run at 20 per second, so this polls about once a second.
     */
    private static final int POLL_EVERY_TICKS = 20;

    private static final int PANEL_W = 240;
    private static final int PANEL_H = 190;
    private static final int HEADER_H = 18;
    private static final int TEXT_COLOR = 0xFF39FF14;
    private static final int DIM_COLOR = 0xFFCCCCCC;
    private static final int PANEL_FILL = 0xF0141618;
    private static final int HEADER_FILL = 0xFF2B2F33;

    public ReactorScreen(ReactorStatePayload initial) {
        super(Component.translatable("screen.splittingdragon.reactor"));
        this.controlRodPct = initial.controlRodPct();
        this.pumpPct = initial.pumpPct();
        this.powerMW = initial.powerMW();
        this.temperatureC = initial.temperatureC();
        this.armorValue = initial.armorValue();
    }

    /**
     * The sliders are null until init has run, hence the checks; a focused slider keeps its
     * position so that a reply does not move it under the player.
     */
    public void update(ReactorStatePayload state) {
        this.powerMW = state.powerMW();
        this.temperatureC = state.temperatureC();
        this.pumpPct = state.pumpPct();
        this.armorValue = state.armorValue();
        this.controlRodPct = state.controlRodPct();
        if (rodSlider != null && !rodSlider.isFocused()) rodSlider.setPct(state.controlRodPct());
        if (pumpSlider != null && !pumpSlider.isFocused()) pumpSlider.setPct(state.pumpPct());
    }

    /**
     * Centres the panel: a 400-wide screen gives (400 - 240) / 2 = 80.
     */
    private int panelX() {
        return (this.width - PANEL_W) / 2;
    }

    private int panelY() {
        return (this.height - PANEL_H) / 2;
    }

    @Override
    protected void init() {
        int px = panelX();
        int py = panelY();

        // Each slider's change handler writes its percent into the screen field and sends both
        // values; init also runs again on resize, so the sliders are rebuilt from the current
        // fields.
        rodSlider = new ReactorSlider(px + 20, py + 118, 200, 18, controlRodPct) {
            @Override
            protected void onChanged(double pct) {
                controlRodPct = pct;
                send();
            }
        };
        pumpSlider = new ReactorSlider(px + 20, py + 158, 200, 18, pumpPct) {
            @Override
            protected void onChanged(double pct) {
                pumpPct = pct;
                send();
            }
        };

        addRenderableWidget(rodSlider);
        addRenderableWidget(pumpSlider);
    }

    private void send() {
        PacketDistributor.sendToServer(new ReactorControlPayload(controlRodPct, pumpPct));
    }

    @Override
    public void tick() {
        // A request goes out on every 20th tick after opening, then the counter restarts from
        // zero.
        tickCounter++;
        if (tickCounter >= POLL_EVERY_TICKS) {
            tickCounter = 0;
            PacketDistributor.sendToServer(new ReactorRequestPayload());
        }
    }

    /**
     * Any tier string other than the three listed is drawn in the normal text colour.
     */
    private int tierColor() {
        return switch (ReactorServerTick.tierFor(powerMW, temperatureC)) {
            case "meltdown" -> 0xFFFF3030;
            case "overheat" -> 0xFFFFC832;
            case "low" -> 0xFF5A9BD4;
            default -> TEXT_COLOR;
        };
    }

    private Component tierText() {
        // The key is built from the tier string, for example
        // screen.splittingdragon.state.overheat.
        return Component.translatable("screen.splittingdragon.state." + ReactorServerTick.tierFor(powerMW, temperatureC));
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
        renderBackground(g, mouseX, mouseY, partial);

        int px = panelX();
        int py = panelY();

        // Full panel: near-black body, dark-grey header strip, phosphor border
        g.fill(px, py, px + PANEL_W, py + PANEL_H, PANEL_FILL);
        g.fill(px, py, px + PANEL_W, py + HEADER_H, HEADER_FILL);
        g.renderOutline(px, py, PANEL_W, PANEL_H, TEXT_COLOR);
        // The sliders are drawn here, not by super.render, which would draw the background a
        // second time and put the panel over them.
        rodSlider.render(g, mouseX, mouseY, partial);
        pumpSlider.render(g, mouseX, mouseY, partial);

        g.drawCenteredString(font, title, px + PANEL_W / 2, py + 5, TEXT_COLOR);

        // Readout rows sit 28, 42, 56 and 70 pixels below the panel top.
        int row = py + 28;
        final int rowGap = 14;

        // %.0f rounds to a whole number, so 1234.6 MW shows as 1235.
        g.drawString(font, Component.translatable("screen.splittingdragon.power",
                String.format("%.0f", powerMW)), px + 10, row, 0xFFFFFFFF, false);
        row += rowGap;
        g.drawString(font, Component.translatable("screen.splittingdragon.state.value", tierText()),
                px + 10, row, tierColor(), false);
        row += rowGap;
        g.drawString(font, Component.translatable("screen.splittingdragon.armor", armorValue),
                px + 10, row, 0xFFFFFFFF, false);
        row += rowGap;
        g.drawString(font, Component.translatable("screen.splittingdragon.temp",
                String.format("%.0f", temperatureC)), px + 10, row, 0xFFFFFFFF, false);

        // Labels sit 10 pixels above their sliders, at 108 and 148 against 118 and 158.
        g.drawString(font, Component.translatable("screen.splittingdragon.rods",
                String.format("%.0f", controlRodPct)), px + 10, py + 108, DIM_COLOR, false);
        g.drawString(font, Component.translatable("screen.splittingdragon.pump",
                String.format("%.0f", pumpPct)), px + 10, py + 148, DIM_COLOR, false);
    }

    /**
     * Not pausing keeps a single-player world ticking, so poll replies keep arriving while the
     * panel is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
