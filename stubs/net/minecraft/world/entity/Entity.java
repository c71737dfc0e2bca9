// Stand-in for Minecraft's Entity, with NeoForge's data attachments: position, look, fire, and
// the ray that picks the block looked at.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Entity {
    private final Level level;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private double x;
    private double y;
    private double z;
    private float xRot;
    private int remainingFireTicks;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setRemainingFireTicks(int ticks) {
        remainingFireTicks = ticks;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public boolean isAlive() {
        // Always true here, while the game's Entity checks whether it was removed.
        return true;
    }

    public String getScoreboardName() {
        // A fixed name here; the game's Entity returns its UUID as a string.
        return "entity";
    }

    public AABB getBoundingBox() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    /**
     * Steps along the look from the eyes; the level holds no fluids, so hitFluids changes nothing.
     * Entities here face south (+z) and turn only their pitch.
     */
    public HitResult pick(double distance, float partialTicks, boolean hitFluids) {
        double pitch = Math.toRadians(xRot);
        double dx = 0.0;
        double dy = -Math.sin(pitch);
        double dz = Math.cos(pitch);
        for (double d = 0.0; d <= distance; d += 0.05) {
            BlockPos pos = BlockPos.containing(x + dx * d, y + 1.62 + dy * d, z + dz * d);
            if (level.solidBlocks.contains(pos)) return new BlockHitResult(pos, HitResult.Type.BLOCK);
        }
        BlockPos end = BlockPos.containing(x + dx * distance, y + 1.62 + dy * distance, z + dz * distance);
        return new BlockHitResult(end, HitResult.Type.MISS);
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), AttachmentType::create);
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        return (T) attachments.put(type.get(), data);
    }

    /** What the respawned player takes over from the dead one. */
    public void copyAttachmentsFrom(Entity old) {
        old.attachments.forEach((type, value) -> {
            Object copy = type.copyOnDeath(value, level.registryAccess());
            if (copy != null) attachments.put(type, copy);
        });
    }
}
