/*
 * The reactor screen's text, colours and draw order are checked against the dragon's state. Its
 * sliders send values to the server, and the screen later takes the server's values back. Each
 * tier's state line must render as text, not a raw translation key.
 */
package com.sysadex.dragon.client;

import static com.sysadex.dragon.TestHost.reactor;
import static org.junit.jupiter.api.Assertions.*;

import com.sysadex.dragon.TestHost;
import com.sysadex.dragon.network.ReactorStatePayload;
import com.sysadex.dragon.reactor.ReactorData;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class ReactorScreenTest {
    private final TestHost host = new TestHost();

    @Test
    void showsTheStateAndItsSlidersSendAndFollowTheServer() {
        ServerPlayer player = host.started(true);
        ReactorData r = reactor(player);
        // 2600 MW is past the 2500 meltdown border, so the state line reads Meltdown in red at
        // 103,67. Temperature stays at the 253 °C reached on the first tick.
        r.powerMW = 2600;
        TestHost.cast(player, "open_reactor_gui", "");
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0.0F);
        assertTrue(graphics.strings.contains(new GuiGraphics.Text("State: Meltdown", 103, 67, 0xFFFF3030)));
        assertTrue(TestHost.screenLines().containsAll(List.of("Fission Reactor", "Power: 2600 MW", "Armor: 0",
                "Temperature: 253 °C", "Control rods: 80%", "Coolant pumps: 60%")));
        // One background a frame, and the sliders lie over the panel.
        List<Integer> colors = graphics.rects.stream().map(rect -> rect[4]).toList();
        assertEquals(1, Collections.frequency(colors, 0xC0101010));
        assertTrue(colors.indexOf(0xF0141618) < colors.indexOf(0xFF000000));

        // The server's pumps move behind the client's back; a slider sends both of the client's values.
        r.pumpPct = 45;
        List<AbstractSliderButton> sliders = Minecraft.getInstance().screen.children();
        AbstractSliderButton rods = sliders.get(0);
        // The click lands 30% along the track, 4 pixels in from each end, so the rods become 30.
        Minecraft.getInstance().screen.mouseClicked(rods.getX() + 4 + 0.3 * (rods.getWidth() - 8), rods.getY() + 1, 0);
        assertEquals(30, r.controlRodPct, 1e-9);
        // The slider sends the client's own pump value, 60, overwriting the server's 45.
        assertEquals(60, r.pumpPct, 1e-9);

        r.controlRodPct = 10;
        r.pumpPct = 20;
        // After 19 more ticks the screen still shows the slider's 30%. The next tick brings the
        // server's 10 and 20 into both the labels and the slider texts.
        host.tick(19);
        assertTrue(TestHost.screenLines().contains("Control rods: 30%"));
        host.tick(1);
        assertTrue(TestHost.screenLines().containsAll(List.of("Control rods: 10%", "Coolant pumps: 20%", "30%", "20%")));
    }

    @Test
    void everyTierDrawsResolvedText() {
        host.started(true);
        // One power per tier at 300 °C: 50 low, 600 normal, 1400 overheat, 2600 meltdown.
        for (double power : new double[] {50, 600, 1400, 2600}) {
            ClientReactorHandler.handleState(new ReactorStatePayload(power, 300, 80, 60, 0));
            for (String line : TestHost.screenLines()) {
                // Any line holding the mod id would be a translation key drawn untranslated.
                assertFalse(line.contains("splittingdragon"), line);
            }
        }
    }
}
