// Stand-in for Minecraft's Level: the entities and solid blocks it holds, and the explosions it
// was asked for, each as {x, y, z, radius}.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class Level {
    public final List<Entity> entities = new ArrayList<>();
    public final Set<BlockPos> solidBlocks = new HashSet<>();
    public final List<double[]> explosions = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final RegistryAccess registryAccess = new RegistryAccess();

    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // Only records the request: no blocks break and no entity is hurt, unlike the game's
        // Level.
        explosions.add(new double[] {x, y, z, radius});
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public enum ExplosionInteraction {
        TNT
    }
}
