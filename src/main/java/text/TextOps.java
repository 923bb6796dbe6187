/*
 * Character-sequence helpers that take a prefix, reverse, box into a list and read the first char.
 */
package text;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public final class TextOps {

    private TextOps() {
    }

    // Первые n символов (или вся строка, если она короче).
    public static String take(String text, int n) {
        // For example take("abc", 5) gives "abc"; a negative n throws
        // StringIndexOutOfBoundsException.
        return text.substring(0, Math.min(n, text.length()));
    }

    public static CharSequence reversed(CharSequence text) {
        // Returns a new mutable StringBuilder rather than a String.
        return new StringBuilder(text).reverse();
    }

    public static List<Character> toCharList(CharSequence text) {
        ArrayList<Character> list = new ArrayList<>(text.length());
        for (int i = 0; i < text.length(); i++) list.add(text.charAt(i));
        return list;
    }

    public static char first(CharSequence text) {
        // An empty sequence throws instead of returning a placeholder char.
        if (text.length() == 0) throw new NoSuchElementException("Char sequence is empty.");
        return text.charAt(0);
    }
}
