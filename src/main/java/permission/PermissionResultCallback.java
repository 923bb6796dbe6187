package permission;

import com.caltalio.webshell.WebActivity;

import java.util.function.Consumer;

// Ответ на запрос CAMERA: повторяет запрос страницы (теперь он будет выдан) или отклоняет его.
public final class PermissionResultCallback implements Consumer<Boolean> {

    private final WebActivity activity;

    public PermissionResultCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            // The chrome client is called again instead of granting here. Its permission check now
            // passes, so it answers the page.
            activity.chromeClient.onPermissionRequest(activity.pendingPermissionRequest);
        } else {
            activity.pendingPermissionRequest.deny();
        }
        // The request is cleared in both branches, so it is answered only once.
        activity.pendingPermissionRequest = null;
    }
}
