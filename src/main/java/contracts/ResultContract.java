package contracts;

import android.app.Activity;
import android.content.Intent;

// Как запустить запрос и как прочитать его ответ.
public interface ResultContract<I, O> {

    /**
     * requestCode must be passed through unchanged, because BaseActivity finds the callback by it.
     */
    void launch(Activity activity, int requestCode, I input);

    O parseResult(int resultCode, Intent data);
}
