/*
 * Continuation block, run through CommonOps.withContext, that returns a new WebView as its result.
 * It has one step and reads neither its input nor its label, so each call builds a fresh view
 * configured as described below.
 */
package shell;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import continuations.ContinuationHandle;

// Создаёт WebView на весь экран с JavaScript, DOM storage, popup-окнами и клиентами WebActivity.
public final class CreateWebViewBlock extends ContinuationHandle {

    private final Activity activity;
    private final WebChromeClient chromeClient;
    private final WebViewClient pageClient;

    public CreateWebViewBlock(Activity activity, WebChromeClient chromeClient, WebViewClient pageClient,
                              ContinuationHandle completion) {
        super(completion);
        this.activity = activity;
        this.chromeClient = chromeClient;
        this.pageClient = pageClient;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Created on the thread that runs the block; callers reach it through the main dispatcher.
        WebView webView = new WebView(activity);
        // MATCH_PARENT in both directions makes it fill the ConstraintLayout root it is added to.
        webView.setLayoutParams(new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with automatic window opening, this sends the page's new-window requests to
        // WebChromeClient.onCreateWindow, where PopupWindowTask takes over.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The caller's client instances are used as given, so several WebViews can share one
        // activity's handlers.
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(pageClient);
        return webView;
    }
}
