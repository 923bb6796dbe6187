package collections;

import java.util.Collection;

public final class IterableSizes {

    private IterableSizes() {
    }

    // Размер коллекции или 10, если он неизвестен.
    public static int sizeOrDefault(Iterable<?> iterable) {
        // 10 is only a capacity hint for iterables whose size cannot be known without walking
        // them.
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
