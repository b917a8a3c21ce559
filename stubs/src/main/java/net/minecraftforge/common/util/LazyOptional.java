// Stand-in for Forge's net.minecraftforge.common.util.LazyOptional: a value made on first use,
// absent once invalidated.
package net.minecraftforge.common.util;

import java.util.function.Function;
import java.util.function.Supplier;

public final class LazyOptional<T> {
    private Supplier<? extends T> supplier;
    private T value;

    private LazyOptional(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<? extends T> supplier) {
        return new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return new LazyOptional<>(null);
    }

    private T resolve() {
        // A null result is not kept, so the supplier runs again on the next call; Forge throws
        // instead.
        if (value == null && supplier != null) {
            value = supplier.get();
        }
        return supplier == null ? null : value;
    }

    public boolean isPresent() {
        return resolve() != null;
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        T resolved = resolve();
        if (resolved == null) {
            return empty();
        }
        // Maps eagerly; Forge defers the mapper until the result is first used.
        U mapped = mapper.apply(resolved);
        return of(() -> mapped);
    }

    public T orElse(T other) {
        T resolved = resolve();
        return resolved == null ? other : resolved;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public void invalidate() {
        supplier = null;
        value = null;
    }
}
