package runtime;

import android.app.Activity;

import dispatch.MainDispatchers;

public final class RuntimeHelpers {

    private RuntimeHelpers() {
    }

    // Место строкового декодера обфускатора: скрытые строки не раскрываются, для любого id — "?".
    public static String decode(long id) {
        // Every id yields "?", so the result cannot tell ids apart.
        return "?";
    }

    // Область корутин Activity: главный поток, без лишнего переключения.
    public static MainDispatchers lifecycleScope(Activity activity) {
        // activity is not read. Every activity shares the same immediate main dispatcher.
        return MainDispatchers.dispatcher.getImmediate();
    }
}
