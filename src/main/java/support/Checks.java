/*
 * View lookup and null-check helpers.
 */
package support;

import android.view.View;
import android.view.ViewGroup;

public final class Checks {

    private Checks() {
    }

    // Ищет view с данным id среди потомков root (сам root не проверяется).
    public static View findChildViewById(View root, int id) {
        // A view that is not a ViewGroup has no children, so the result is null.
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            // findViewById checks each child and its subtree, so the first match in child order
            // wins.
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) return found;
        }
        return null;
    }

    public static void checkNotNull(Object value) {
        // Throws with no message for null and does nothing otherwise.
        if (value == null) throw new NullPointerException();
    }
}
