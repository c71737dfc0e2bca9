// Stand-in for NeoForge's AttachmentType: the default of a data attachment, and whether it goes
// to the respawned player through its NBT.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.common.util.INBTSerializable;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final boolean copyOnDeath;

    private AttachmentType(Supplier<T> defaultValue, boolean copyOnDeath) {
        this.defaultValue = defaultValue;
        this.copyOnDeath = copyOnDeath;
    }

    public static <S extends INBTSerializable<CompoundTag>> Builder<S> serializable(Supplier<S> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public T create() {
        return defaultValue.get();
    }

    /** The copy that the respawned player gets, made through NBT; null when it is not copied. */
    @SuppressWarnings("unchecked")
    public Object copyOnDeath(Object value, HolderLookup.Provider provider) {
        if (!copyOnDeath) return null;
        INBTSerializable<CompoundTag> copy = (INBTSerializable<CompoundTag>) create();
        copy.deserializeNBT(provider, ((INBTSerializable<CompoundTag>) value).serializeNBT(provider));
        return copy;
    }

    public static final class Builder<T> {
        private final Supplier<T> defaultValue;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> copyOnDeath() {
            copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue, copyOnDeath);
        }
    }
}
