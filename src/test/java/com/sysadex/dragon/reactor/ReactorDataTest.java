/*
 * Every public field of ReactorData gets a distinct non-default value, goes through serializeNBT
 * and deserializeNBT into a new instance, and must come back equal, named by field on failure.
 */
package com.sysadex.dragon.reactor;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

class ReactorDataTest {

    @Test
    void everyFieldSurvivesItsNbt() throws IllegalAccessException {
        ReactorData saved = new ReactorData();
        Field[] fields = ReactorData.class.getFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            // Doubles get 1.5 + i, ints 7 + i, booleans the opposite of their default, and any
            // other field a string "value" + i. The index keeps same-typed fields apart, so two
            // swapped keys would show.
            Object value = f.getType() == double.class ? 1.5 + i : f.getType() == int.class ? (Object) (7 + i)
                    : f.getType() == boolean.class ? (Object) !f.getBoolean(saved) : "value" + i;
            f.set(saved, value);
        }
        ReactorData loaded = new ReactorData();
        // A null registry provider is passed both ways.
        loaded.deserializeNBT(null, saved.serializeNBT(null));
        for (Field f : fields) {
            assertEquals(f.get(saved), f.get(loaded), f.getName());
        }
    }
}
