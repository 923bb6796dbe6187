/*
 * Orders ValuePair objects by their first values in natural order; both arguments must be
 * ValuePairs whose first values are mutually Comparable, or the casts throw ClassCastException.
 */
package com.caltalio.webshell;

import core.ValuePair;

import java.util.Comparator;

// Упорядочивает пары по первому значению.
public class ChromeEntryComparator<T> implements Comparator<T> {

    @Override
    @SuppressWarnings("unchecked")
    public int compare(T a, T b) {
        return ((Comparable<Object>) ((ValuePair) a).first).compareTo(((ValuePair) b).first);
    }
}
