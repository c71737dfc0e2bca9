// Stand-in for DataFixerUpper's RecordCodecBuilder, for records of one field.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;

    public RecordCodecBuilder(MapCodec<F> field) {
        this.field = field;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * Takes one field only; the real builder groups up to sixteen.
         */
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1.field);
        }
    }

    public record P1<O, F1>(MapCodec<F1> f1) {
        public MapCodec<O> apply(Instance<O> instance, Function<F1, O> constructor) {
            return json -> constructor.apply(f1.decode(json));
        }
    }
}
