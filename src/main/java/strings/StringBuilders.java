/*
 * Creates a StringBuilder that starts with the given text; null text throws NullPointerException.
 */
package strings;

public final class StringBuilders {

    private StringBuilders() {
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
