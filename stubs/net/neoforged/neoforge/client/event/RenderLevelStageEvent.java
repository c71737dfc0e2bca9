// Stand-in for NeoForge's RenderLevelStageEvent: posted for each stage of a frame.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack) {
        this.stage = stage;
        this.poseStack = poseStack;
    }

    public Stage getStage() {
        return stage;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    /**
     * Only two stages exist in this stub, unlike NeoForge, which defines many more.
     */
    public static final class Stage {
        public static final Stage AFTER_ENTITIES = new Stage();
        public static final Stage AFTER_TRANSLUCENT_BLOCKS = new Stage();
    }
}
