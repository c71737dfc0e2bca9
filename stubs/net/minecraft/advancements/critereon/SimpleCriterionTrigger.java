// Stand-in for Minecraft's SimpleCriterionTrigger: a firing that matches a criterion with no
// conditions ({}) is kept on the player.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {

    protected void trigger(ServerPlayer player, Predicate<T> test) {
        if (test.test(codec().parse(new JsonObject()))) player.triggered.add(this);
    }

    public interface SimpleInstance {
        Optional<ContextAwarePredicate> player();
    }
}
