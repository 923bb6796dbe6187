/*
 * Two-step continuation that answers a page's request for a new window. First it builds a WebView
 * on the immediate main dispatcher with a new ChromeHandler and PageClient. Then it adds the
 * WebView to webViews and the root layout and hands it to the page through the WebViewTransport
 * carried in resultMsg.
 */
package com.caltalio.webshell;

import android.os.Message;
import android.webkit.WebView;

import common.CommonOps;

import continuations.ContinuationHandle;

import core.UnitValue;

import dispatch.MainDispatchers;

import intrinsics.SuspendState;

import java.util.Map;

import shell.CreateWebViewBlock;

// Открывает popup-окно: новый WebView поверх текущего, передаётся странице через resultMsg.
public final class PopupWindowTask extends ContinuationHandle {

    private final WebActivity activity;
    private final Message resultMsg;

    public PopupWindowTask(Map entries, WebActivity activity, Message resultMsg, ContinuationHandle completion) {
        super(completion);
        this.activity = activity;
        this.resultMsg = resultMsg;
    }

    @Override
    public Object invokeSuspend(Object result) {
        if (label == 0) {
            // Set before withContext so that a later resumeWith skips creation and treats its
            // argument as the created WebView.
            label = 1;
            result = CommonOps.withContext(MainDispatchers.dispatcher.getImmediate(), new CreateWebViewBlock(activity,
                    activity.new ChromeHandler(), activity.new PageClient(), null), this);
            // When a switch to the main thread is needed, withContext posts the creation and
            // returns the marker, and the WebView arrives later through resumeWith.
            if (result == SuspendState.COROUTINE_SUSPENDED) return result;
        }
        WebView popup = (WebView) result;
        activity.webViews.add(popup);
        activity.binding.rootView.addView(popup);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(popup);
        // Sent only after setWebView, so the target handler finds the new WebView in the
        // transport.
        resultMsg.sendToTarget();
        return UnitValue.INSTANCE;
    }
}
