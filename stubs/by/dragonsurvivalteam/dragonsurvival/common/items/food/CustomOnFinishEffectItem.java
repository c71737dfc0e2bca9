// Stand-in for Dragon Survival's CustomOnFinishEffectItem: runs its consumer on whoever finishes
// eating it.
package by.dragonsurvivalteam.dragonsurvival.common.items.food;

import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;

public class CustomOnFinishEffectItem extends Item {
    private final Consumer<LivingEntity> onFinish;

    public CustomOnFinishEffectItem(Item.Properties properties, String name, Consumer<LivingEntity> onFinish) {
        super(properties);
        this.onFinish = onFinish;
    }

    @Override
    public void finishUsingItem(LivingEntity entity) {
        onFinish.accept(entity);
    }
}
