/*
 * Helpers that size a HashMap for an expected number of entries and build a one-entry map.
 */
package maps;

import core.ValuePair;

import java.util.Collections;
import java.util.Map;

public final class MapBuilders {

    private MapBuilders() {
    }

    // Начальная ёмкость HashMap, при которой n записей не вызывают перестройку.
    public static int mapCapacity(int expectedSize) {
        // Small sizes get one extra slot, e.g. 2 gives 3.
        if (expectedSize < 3) return expectedSize + 1;
        // e.g. 12 gives 12 / 0.75 + 1 = 17, keeping 12 entries under the 0.75 load factor.
        if (expectedSize < (1 << 30)) return (int) (expectedSize / 0.75F + 1.0F);
        return Integer.MAX_VALUE;
    }

    public static <K, V> Map<K, V> mapOf(ValuePair<K, V> pair) {
        // The singleton map cannot be modified.
        return Collections.singletonMap(pair.first, pair.second);
    }
}
