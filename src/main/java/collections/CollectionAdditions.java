/*
 * Adds each element of an Iterable to a collection and reports whether any add changed it.
 */
package collections;

import java.util.Collection;

public final class CollectionAdditions {

    private CollectionAdditions() {
    }

    public static <T> boolean addAll(Collection<? super T> target, Iterable<? extends T> elements) {
        boolean changed = false;
        for (T element : elements) {
            // A duplicate refused by a set returns false, so the result is true only if at least
            // one add succeeded.
            if (target.add(element)) changed = true;
        }
        return changed;
    }
}
