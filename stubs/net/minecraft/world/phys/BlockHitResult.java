// Stand-in for Minecraft's BlockHitResult: a block hit, or a miss at the end of the ray.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final Type type;

    public BlockHitResult(BlockPos blockPos, Type type) {
        this.blockPos = blockPos;
        this.type = type;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    @Override
    public Type getType() {
        return type;
    }
}
