/*
 * Starts an Intent for a result under the given request code and returns the raw result code and
 * Intent as a pair, leaving interpretation to the callback.
 */
package contracts;

import android.app.Activity;
import android.content.Intent;

import core.ValuePair;

// Запуск Intent с ответом: результат — (resultCode, data).
public final class StartForResultContract implements ResultContract<Intent, ValuePair<Integer, Intent>> {

    @Override
    public void launch(Activity activity, int requestCode, Intent input) {
        activity.startActivityForResult(input, requestCode);
    }

    @Override
    public ValuePair<Integer, Intent> parseResult(int resultCode, Intent data) {
        // data is kept as delivered and may be null, e.g. on cancel.
        return new ValuePair<>(resultCode, data);
    }
}
