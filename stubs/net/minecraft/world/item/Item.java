// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public Item(Properties properties) {}

    @Override
    public Item asItem() {
        return this;
    }

    /** Called when an entity finishes eating or drinking this item. */
    public void finishUsingItem(LivingEntity entity) {}

    public static class Properties {}
}
