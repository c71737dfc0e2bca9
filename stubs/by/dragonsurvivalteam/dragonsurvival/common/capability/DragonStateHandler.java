// Stand-in for Dragon Survival's DragonStateHandler: the player's dragon species, set by the host.
package by.dragonsurvivalteam.dragonsurvival.common.capability;

import net.minecraft.resources.ResourceLocation;

public class DragonStateHandler {
    private ResourceLocation species;

    public boolean isDragon() {
        return species != null;
    }

    public ResourceLocation speciesId() {
        return species;
    }

    public void setSpecies(ResourceLocation species) {
        this.species = species;
    }
}
