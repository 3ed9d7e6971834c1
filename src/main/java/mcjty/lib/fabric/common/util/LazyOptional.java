package mcjty.lib.fabric.common.util;

import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * An optional whose value comes from a supplier that is asked at most once, the first time
 * the value is needed.
 */
public final class LazyOptional<T> {

    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    @Nullable
    private Supplier<? extends T> supplier;
    @Nullable
    private T value;

    private LazyOptional(@Nullable Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(@Nullable Supplier<? extends T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @Nullable
    private T resolve() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }

    /** True when the supplier gives a non-null value. */
    public boolean isPresent() {
        return resolve() != null;
    }

    public T orElse(T other) {
        T resolved = resolve();
        return resolved != null ? resolved : other;
    }

    /** This same optional, seen as another type; used once the capability is known to match. */
    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }
}
