package collections;

import core.ValuePair;

import java.util.LinkedHashMap;

public final class PairMaps {

    private PairMaps() {
    }

    // Пары в словарь; при одинаковых ключах побеждает последняя пара.
    public static <K, V> LinkedHashMap<K, V> toMap(Iterable<ValuePair<K, V>> pairs) {
        // A repeated key keeps the position where it was first inserted but takes the later value.
        LinkedHashMap<K, V> map = new LinkedHashMap<>();
        for (ValuePair<K, V> pair : pairs) map.put(pair.first, pair.second);
        return map;
    }
}
