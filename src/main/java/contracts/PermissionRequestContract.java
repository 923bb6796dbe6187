/*
 * Asks the system for one permission under the given request code, and reads RESULT_OK, which
 * BaseActivity derives from the first grant result, as granted.
 */
package contracts;

import android.app.Activity;
import android.content.Intent;

// Запрос одного разрешения: результат — выдано ли оно.
public final class PermissionRequestContract implements ResultContract<String, Boolean> {

    @Override
    public void launch(Activity activity, int requestCode, String permission) {
        activity.requestPermissions(new String[]{permission}, requestCode);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK;
    }
}
