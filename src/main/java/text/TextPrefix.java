/*
 * Thin wrapper over String.startsWith; a null text or prefix throws NullPointerException.
 */
package text;

public final class TextPrefix {

    private TextPrefix() {
    }

    public static boolean startsWith(String text, String prefix) {
        return text.startsWith(prefix);
    }
}
