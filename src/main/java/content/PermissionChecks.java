/*
 * Thin wrapper that returns Context.checkSelfPermission for one named permission, either
 * PERMISSION_GRANTED or PERMISSION_DENIED.
 */
package content;

import android.content.Context;

public final class PermissionChecks {

    private PermissionChecks() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
