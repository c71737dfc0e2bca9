// Stand-in for Minecraft's DebugRenderer: keeps each filled box drawn, by block, in order.
package net.minecraft.client.renderer.debug;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;

public final class DebugRenderer {
    public static final List<BlockPos> FILLED_BOXES = new ArrayList<>();

    public static void renderFilledBox(PoseStack poseStack, MultiBufferSource buffer, BlockPos pos, float scale,
            float red, float green, float blue, float alpha) {
        FILLED_BOXES.add(pos);
    }

    private DebugRenderer() {}
}
