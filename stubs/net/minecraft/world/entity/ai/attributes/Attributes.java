// Stand-in for Minecraft's Attributes: the ones that players have here, at their default values.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> ARMOR = Holder.direct(new Attribute(0.0));
    public static final Holder<Attribute> SCALE = Holder.direct(new Attribute(1.0));
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = Holder.direct(new Attribute(4.5));
    public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = Holder.direct(new Attribute(3.0));

    private Attributes() {}
}
