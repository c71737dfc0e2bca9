// The example: plays the host's part (NeoForge, Minecraft and Dragon Survival, all stand-ins under
// stubs/) to load the mod, join one fission dragon, open its reactor screen and run its reactor.
// Arguments: rods %, pumps %, ticks (default 400).
package example;

import by.dragonsurvivalteam.dragonsurvival.DragonSurvival;
import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateProvider;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.ability.DragonAbilityInstance;

import com.sysadex.dragon.SplittingDragon;
import com.sysadex.dragon.client.OrbitalStrikeClient;
import com.sysadex.dragon.reactor.ReactorData;
import com.sysadex.dragon.reactor.ReactorServerTick;
import com.sysadex.dragon.registry.ModAttachments;

import io.github.mishkis.orbital_railgun.OrbitalRailgun;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Runs the mod from a command line: one local fission dragon, its reactor screen, optional slider
 * settings and a run of paired server and client ticks, all reported on standard out.
 */
public final class Host {

    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT, DragonSurvival.class, OrbitalRailgun.class, SplittingDragon.class, OrbitalStrikeClient.class);
        MinecraftServer server = new MinecraftServer();
        Minecraft mc = Minecraft.getInstance();
        // The true flag makes this the local player, whose client can show the reactor screen.
        ServerPlayer player = server.placeNewPlayer("Dev", true);
        DragonStateProvider.getData(player).setSpecies(SplittingDragon.res("fission_dragon"));
        // The reactor starts up on the dragon's first tick.
        server.tickServer();
        mc.tick();

        // Casting an ability whose one effect is open_reactor_gui opens the reactor screen on this
        // client.
        new DragonAbilityInstance(SplittingDragon.res("reactor_control"), 1,
                "{\"type\": \"splittingdragon:open_reactor_gui\"}").cast(player);
        printScreen(mc);
        if (args.length >= 2) {
            // Child 0 is the control rod slider and child 1 the pump slider, matching args[0] and
            // args[1].
            List<AbstractSliderButton> sliders = mc.screen.children();
            for (int i = 0; i < 2; i++) {
                AbstractSliderButton slider = sliders.get(i);
                double pct = Double.parseDouble(args[i]);
                // The click lands 4 pixels in from each end of the track. For a slider at x 10 and
                // 108 wide, 30 gives 10 + 4 + 0.3 × 100 = 44, and y + 1 keeps the click inside it.
                mc.screen.mouseClicked(slider.getX() + 4 + pct / 100.0 * (slider.getWidth() - 8), slider.getY() + 1, 0);
            }
        }

        int ticks = args.length >= 3 ? Integer.parseInt(args[2]) : 400;
        int messages = 0;
        for (int tick = 1; tick <= ticks && !player.isDeadOrDying(); tick++) {
            server.tickServer();
            mc.tick();
            // messages carries over between ticks, so each chat line prints once, on the tick it
            // arrived.
            for (; messages < player.messages.size(); messages++) {
                System.out.println("chat: " + player.messages.get(messages).getString());
            }
            ReactorData r = player.getData(ModAttachments.REACTOR);
            // Readings come every 20th tick and also on the death tick, since the loop then stops
            // off the 20-tick grid.
            if (tick % 20 == 0 || player.isDeadOrDying()) {
                System.out.printf("tick %d: %.0f MW, %.0f °C, %s%n", tick, r.powerMW, r.temperatureC,
                        ReactorServerTick.tierFor(r.powerMW, r.temperatureC));
            }
        }
        if (player.isDeadOrDying()) {
            System.out.println("death: " + player.getCombatTracker().getDeathMessage().getString());
        }
        printScreen(mc);
    }

    /**
     * Renders the open screen once into a fresh GuiGraphics and prints the recorded strings in
     * drawing order; a screen must be open.
     */
    private static void printScreen(Minecraft mc) {
        GuiGraphics graphics = new GuiGraphics();
        mc.screen.render(graphics, 0, 0, 0.0F);
        System.out.println("--- reactor screen ---");
        graphics.strings.forEach(text -> System.out.println(text.text()));
    }

    private Host() {}
}
