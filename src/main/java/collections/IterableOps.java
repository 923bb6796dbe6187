/*
 * List helpers that pair neighbours, cut into chunks, sum, reverse, sort and join iterables.
 * reversed and sortedWith first copy into a new ArrayList, and chunked copies each slice, so the
 * source is not reordered and callers get lists they can change.
 */
package collections;

import core.ValuePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Function;

public final class IterableOps {

    private IterableOps() {
    }

    // Пары соседних элементов: (a, b), (b, c), ...
    public static <T> List<ValuePair<T, T>> zipWithNext(Iterable<T> iterable) {
        ArrayList<ValuePair<T, T>> pairs = new ArrayList<>();
        Iterator<T> it = iterable.iterator();
        // An empty input gives an empty list; a single element gives one too, because the loop
        // needs a second element. For example [a, b, c] yields (a, b), (b, c).
        if (!it.hasNext()) return pairs;
        T current = it.next();
        while (it.hasNext()) {
            T next = it.next();
            pairs.add(new ValuePair<>(current, next));
            current = next;
        }
        return pairs;
    }

    // Куски по size элементов (последний может быть короче), каждый через transform.
    public static <T, R> ArrayList<R> chunked(List<T> list, int size, Function<List<T>, R> transform) {
        // Ceiling division for the chunk count: 10 elements with size 3 give (10 + 2) / 3 = 4.
        // size must be positive, since 0 divides by zero.
        ArrayList<R> result = new ArrayList<>((list.size() + size - 1) / size);
        for (int from = 0; from < list.size(); from += size) {
            // The slice is copied, so transform gets a list independent of the source; with 10
            // elements and size 3 the last slice runs from 9 to min(12, 10) = 10 and holds one
            // element.
            result.add(transform.apply(new ArrayList<>(list.subList(from, Math.min(from + size, list.size())))));
        }
        return result;
    }

    public static <T> T last(List<T> list) {
        if (list.isEmpty()) throw new NoSuchElementException("List is empty.");
        return list.get(list.size() - 1);
    }

    public static int sum(Iterable<Integer> numbers) {
        int sum = 0;
        // Unboxing a null element throws NullPointerException, and a sum beyond the int range
        // wraps around.
        for (int n : numbers) sum += n;
        return sum;
    }

    public static <T> List<T> reversed(Iterable<T> iterable) {
        List<T> list = copyOf(iterable);
        Collections.reverse(list);
        return list;
    }

    public static <T> List<T> sortedWith(Iterable<T> iterable, Comparator<? super T> comparator) {
        List<T> list = copyOf(iterable);
        list.sort(comparator);
        return list;
    }

    private static <T> List<T> copyOf(Iterable<T> iterable) {
        ArrayList<T> list = new ArrayList<>();
        for (T element : iterable) list.add(element);
        return list;
    }

    // null в separator, prefix, postfix, transform означает значение по умолчанию.
    public static <T> String joinToString(Iterable<T> iterable, CharSequence separator, CharSequence prefix,
                                          CharSequence postfix, Function<T, CharSequence> transform, int defaults) {
        // A null prefix or postfix adds nothing; defaults is not read.
        StringBuilder builder = new StringBuilder(prefix == null ? "" : prefix);
        int count = 0;
        for (T element : iterable) {
            // The separator goes before every element but the first; with all nulls, [1, 2]
            // becomes "1, 2".
            if (count++ > 0) builder.append(separator == null ? ", " : separator);
            // Without transform, String.valueOf turns a null element into "null".
            builder.append(transform == null ? String.valueOf(element) : transform.apply(element));
        }
        return builder.append(postfix == null ? "" : postfix).toString();
    }
}
