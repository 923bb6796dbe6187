/*
 * Turns a char array into a list of boxed Characters by wrapping it as a CharSequence and copying
 * it through TextOps.toCharList.
 */
package collections;

import java.nio.CharBuffer;
import java.util.List;

import text.TextOps;

public final class ArrayConversions {

    private ArrayConversions() {
    }

    public static List<Character> toList(char[] chars) {
        return TextOps.toCharList(CharBuffer.wrap(chars));
    }
}
