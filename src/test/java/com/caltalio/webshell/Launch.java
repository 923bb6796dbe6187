package com.caltalio.webshell;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Запуск приложения в Robolectric: mvn -B test -Dtest=Launch (не тест, mvn test его не запускает).
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() {
        // setup() runs create, start and resume, so the WebViews exist and have loaded before the
        // loop.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        // A WebView that never loaded prints null for its URL.
        for (android.webkit.WebView webView : activity.webViews) {
            System.out.println(shadowOf(webView).getLastLoadedUrl() + " " + shadowOf(webView).getLastAdditionalHttpHeaders());
        }
    }
}
