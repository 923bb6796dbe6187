/*
 * Keeps a list of contract and callback registrations whose positions serve as request codes, so
 * one Activity can run several request-with-answer flows. registerForResult appends an entry and
 * returns a launcher bound to that code, and launching hands the input to the contract. Both
 * onActivityResult and onRequestPermissionsResult feed deliver, which finds the entry by code,
 * lets the contract parse the answer and passes the parsed value to the callback. Entries are
 * never removed, so a code keeps pointing at the same registration for the Activity's life.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

import contracts.ResultContract;

import core.ValuePair;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Activity с регистрацией запросов «с ответом»: номер регистрации — requestCode,
 * ответ разбирается контрактом и передаётся callback.
 */
public class BaseActivity extends Activity {

    private final ArrayList<ValuePair<ResultContract, Consumer>> registrations = new ArrayList<>();

    public final ActivityResultLauncher registerForResult(ResultContract contract, Consumer callback) {
        // The code is the list size before adding, e.g. the third registration gets code 2.
        int requestCode = registrations.size();
        registrations.add(new ValuePair<>(contract, callback));
        return new ActivityResultLauncher() {
            @Override
            public void launch(Object input, ActivityOptionsCompat options) {
                contract.launch(BaseActivity.this, requestCode, input);
            }

            // Контракт здесь свой (ResultContract), не androidx; регистрация живёт, пока жива Activity.
            @Override
            public void unregister() {
                throw new UnsupportedOperationException();
            }

            @Override
            public ActivityResultContract getContract() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        deliver(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array counts as denied, and only the first result is read, which
        // matches contracts that ask for a single permission.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // Turned into an activity result code so that permission contracts parse it through the
        // same parseResult path as activity results.
        deliver(requestCode, granted ? RESULT_OK : RESULT_CANCELED, null);
    }

    @SuppressWarnings("unchecked")
    private void deliver(int requestCode, int resultCode, Intent data) {
        // The code must come from registerForResult; any other value falls outside the list and
        // get throws IndexOutOfBoundsException.
        ValuePair<ResultContract, Consumer> registration = registrations.get(requestCode);
        registration.second.accept(registration.first.parseResult(resultCode, data));
    }
}
