/*
 * Robolectric tests that drive WebActivity through its WebView clients and activity callbacks.
 * They cover the start page and its header, handover to NextActivity, link handling, back
 * navigation, popups, progress, the file chooser and the camera permission. JUnit creates a new
 * instance for each test, so every test gets a freshly set-up activity whose first WebView and
 * clients already exist when the fields are read.
 */
package com.caltalio.webshell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import continuations.ContinuationHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * setup() runs the activity through creation, start and resume, which opens the first WebView.
     */
    private final WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
    /**
     * Field initializers run in order, so the activity is built before its first WebView is read.
     */
    private final WebView webView = activity.webViews.get(0);
    private final WebViewClient pageClient = shadowOf(webView).getWebViewClient();
    private final WebChromeClient chrome = shadowOf(webView).getWebChromeClient();

    @Test
    public void startLoadsShopPageAndHidesSplash() {
        // Launch leaves exactly one WebView attached to the root layout.
        assertEquals(1, activity.webViews.size());
        assertSame(activity.binding.rootView, webView.getParent());
        // The URL joins the AppConfig fragments with a slash before the path.
        assertEquals("https://caltalio.com/web?lang=pt&v=24", shadowOf(webView).getLastLoadedUrl());
        // On normal launch the header value is the package name that LaunchTask passes.
        assertEquals(Map.of("X-Requested-With", "com.caltalio.webshell"), shadowOf(webView).getLastAdditionalHttpHeaders());
        // The splash images are hidden because a WebView already exists when LaunchPairsTask runs.
        assertEquals(View.GONE, activity.binding.koja1.getVisibility());
        assertEquals(View.GONE, activity.binding.koja2.getVisibility());
    }

    @Test
    public void openWebViewOffMainThreadResumesOnMainLooper() throws Exception {
        List<Object> completed = new ArrayList<>();
        // Records what openWebView finally delivers; returning a boolean lets resumeWith treat the
        // step as finished.
        ContinuationHandle completion = new ContinuationHandle(null) {
            @Override
            public Object invokeSuspend(Object result) {
                return completed.add(result);
            }
        };
        // A plain thread has no main looper, so the immediate dispatcher must post the work.
        Thread thread = new Thread(() -> WebActivity.openWebView(activity, "pkg", completion));
        thread.start();
        thread.join();
        // Nothing is added yet because the posted work waits on the paused main looper.
        assertEquals(1, activity.webViews.size());
        // Running the queued tasks creates and attaches the second WebView.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.webViews.size());
        // The header carries the package name passed in, not the real one.
        assertEquals(Map.of("X-Requested-With", "pkg"), shadowOf(activity.webViews.get(1)).getLastAdditionalHttpHeaders());
        // The completion is resumed exactly once.
        assertEquals(1, completed.size());
    }

    @Test
    public void pageFinishedOnShopHandsOverToNextActivity() {
        // A foreign URL neither starts an activity nor finishes this one.
        pageClient.onPageFinished(webView, "https://example.org/");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        pageClient.onPageFinished(webView, "https://caltalio.com/web?lang=pt&v=24");
        // Finishing the shop URL starts NextActivity and closes this screen.
        assertEquals(NextActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksStayHeldBackOrGoToOtherApps() {
        // false keeps shop links inside the WebView.
        assertFalse(pageClient.shouldOverrideUrlLoading(webView, request("https://caltalio.com/produto")));
        // Download paths are intercepted, and no activity is started for them.
        assertTrue(pageClient.shouldOverrideUrlLoading(webView, request("https://caltalio.com/download/app.apk")));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Other schemes go to other apps through an Intent that carries the same URI.
        assertTrue(pageClient.shouldOverrideUrlLoading(webView, request("tel:+5511999999999")));
        assertEquals(Uri.parse("tel:+5511999999999"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void backGoesBackInHistoryThenFinishes() {
        // While the WebView has history, back steps through it and does not finish the activity.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void popupOpensOnTopAndBackClosesIt() {
        // Stands in for the transport that WebView passes when a page asks for a new window.
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        // The message targets a main-looper handler, so sendToTarget only queues it until the
        // looper is idled.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 1, transport);
        // true tells WebView the window will be supplied; idling then runs any posted work and the
        // message.
        assertTrue(chrome.onCreateWindow(webView, false, true, message));
        shadowOf(Looper.getMainLooper()).idle();

        WebView popup = transport.getWebView();
        assertEquals(List.of(webView, popup), activity.webViews);
        assertSame(activity.binding.rootView, popup.getParent());
        // The opener is hidden while the popup is on top.
        assertEquals(View.GONE, webView.getVisibility());

        // Back closes the popup first, detaching it and showing the opener again, without
        // finishing.
        activity.onBackPressed();
        assertEquals(List.of(webView), activity.webViews);
        assertNull(popup.getParent());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void progressShowsUntilComplete() {
        // Partial progress is shown on the bar.
        chrome.onProgressChanged(webView, 40);
        assertEquals(40, activity.binding.proja.getProgress());
        assertEquals(View.VISIBLE, activity.binding.proja.getVisibility());

        chrome.onProgressChanged(webView, 100);
        // At 100 the bar is hidden.
        assertEquals(View.GONE, activity.binding.proja.getVisibility());
    }

    @Test
    public void fileChooserHandsChosenFileOrNullToPage() {
        List<Uri[]> answers = new ArrayList<>();
        ShadowActivity shadow = shadowOf(activity);
        Uri file = Uri.parse("content://media/1");

        // The chooser asks for any MIME type, taken from AppConfig.
        assertTrue(chrome.onShowFileChooser(webView, answers::add, null));
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals("*/*", chooser.getType());
        // receiveResult goes through onActivityResult and BaseActivity.deliver to
        // FileChooserResultCallback.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, answers.get(0));

        assertTrue(chrome.onShowFileChooser(webView, answers::add, null));
        // A cancelled pick hands null to the page.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    @Test
    public void cameraRequestWaitsForUserAnswer() {
        // Each PageRequest records the answer it gets.
        PageRequest granted = new PageRequest();
        chrome.onPermissionRequest(granted);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA}, asked.requestedPermissions);
        // The page is not answered until the user responds.
        assertNull(granted.answer);
        // Granted in the shadow so the repeated onPermissionRequest finds CAMERA allowed and
        // grants the page.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // Simulates the dialog answer under the code the activity used.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(granted.getResources(), granted.answer);

        // A separate activity starts with no pending request and CAMERA denied.
        WebActivity other = Robolectric.buildActivity(WebActivity.class).setup().get();
        shadowOf(other.getApplication()).denyPermissions(CAMERA);
        PageRequest denied = new PageRequest();
        shadowOf(other.webViews.get(0)).getWebChromeClient().onPermissionRequest(denied);
        asked = shadowOf(other).getLastRequestedPermission();
        other.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Denial reaches the page as deny(), recorded as an empty array.
        assertArrayEquals(new String[0], denied.answer);
    }

    @Test
    public void cameraAlreadyGrantedGrantsAtOnce() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        PageRequest request = new PageRequest();
        chrome.onPermissionRequest(request);
        // No dialog is shown when CAMERA is already granted.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertArrayEquals(request.getResources(), request.answer);
    }

    /**
     * Minimal main-frame GET request carrying only the given URL.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    // Запрос страницы: answer — выданные ресурсы, пустой массив при отказе.
    private static final class PageRequest extends PermissionRequest {
        /**
         * Stays null until grant or deny is called.
         */
        String[] answer;

        public Uri getOrigin() { return Uri.parse("https://caltalio.com"); }
        /**
         * Asks for video capture only, the resource that maps to CAMERA.
         */
        public String[] getResources() { return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
        public void grant(String[] resources) { answer = resources; }
        public void deny() { answer = new String[0]; }
    }
}
