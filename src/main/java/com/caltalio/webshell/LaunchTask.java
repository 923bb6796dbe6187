/*
 * Single-step continuation that opens the main WebView through WebActivity.openWebView, passing
 * the app's package name.
 */
package com.caltalio.webshell;

import continuations.ContinuationHandle;

import core.UnitValue;

import java.util.Map;

// Открывает главный WebView; после возобновления ничего не делает.
public final class LaunchTask extends ContinuationHandle {

    private final WebActivity activity;

    public LaunchTask(Map letterMap, WebActivity activity, ContinuationHandle completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public Object invokeSuspend(Object result) {
        if (label != 0) return UnitValue.INSTANCE;
        // Set before the call so that if openWebView suspends and later resumes this handle, the
        // label check returns UnitValue instead of opening a second WebView.
        label = 1;
        return WebActivity.openWebView(activity, activity.getPackageName(), this);
    }
}
