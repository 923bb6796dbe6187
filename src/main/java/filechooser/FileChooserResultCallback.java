/*
 * Completes a file chooser request: a successful result with data yields its URI, and the pending
 * filePathCallback gets a one-element array, or null on cancel, missing data or a missing URI.
 */
package filechooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.caltalio.webshell.WebActivity;

import core.ValuePair;

import java.util.function.Consumer;

// Отдаёт странице выбранный файл (или null при отмене).
public final class FileChooserResultCallback implements Consumer<ValuePair<Integer, Intent>> {

    private final WebActivity activity;

    public FileChooserResultCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ValuePair<Integer, Intent> result) {
        Intent data = result.second;
        Uri uri = result.first == Activity.RESULT_OK && data != null ? data.getData() : null;
        activity.filePathCallback.onReceiveValue(uri != null ? new Uri[]{uri} : null);
        // Cleared after the single answer so the same callback is not answered twice.
        activity.filePathCallback = null;
    }
}
