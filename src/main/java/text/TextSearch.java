/*
 * Substring search, optionally ignoring case, and splitting by several delimiters.
 */
package text;

import java.util.ArrayList;
import java.util.List;

public final class TextSearch {

    private TextSearch() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        // Case folding uses toLowerCase with the default locale on both sides.
        return ignoreCase
                ? text.toString().toLowerCase().contains(other.toString().toLowerCase())
                : text.toString().contains(other);
    }

    // Делит по ближайшему из разделителей; limit 0 — без ограничения, пустые части остаются.
    // defaults — маска параметров по умолчанию от вызывающего кода, здесь не нужна.
    public static List<String> split(CharSequence text, String[] delimiters, int limit, int defaults) {
        String source = text.toString();
        ArrayList<String> parts = new ArrayList<>();
        int start = 0;
        // With limit n it makes at most n - 1 cuts, so there are at most n parts; e.g. limit 2 on
        // "a,b,c" gives "a" and "b,c".
        while (limit == 0 || parts.size() < limit - 1) {
            int at = -1;
            String found = null;
            for (String delimiter : delimiters) {
                int index = source.indexOf(delimiter, start);
                // The earliest delimiter wins; when two match at the same index, the one listed
                // first wins because the comparison is strict.
                if (index >= 0 && (at < 0 || index < at)) {
                    at = index;
                    found = delimiter;
                }
            }
            if (found == null) break;
            parts.add(source.substring(start, at));
            // Searching resumes after the whole matched delimiter, so a longer delimiter is
            // skipped entirely.
            start = at + found.length();
        }
        // The remainder is always added, so "a,,b" split by "," gives "a", "" and "b", and empty
        // text gives one empty part.
        parts.add(source.substring(start));
        return parts;
    }
}
