/*
 * Continuation step that hides both splash images once the activity holds at least one WebView,
 * then completes with UnitValue.
 */
package com.caltalio.webshell;

import android.view.View;

import continuations.ContinuationHandle;

import core.UnitValue;

import java.util.ArrayList;
import java.util.Map;

// Прячет заставку (koja1, koja2), когда главный WebView уже открыт.
public final class LaunchPairsTask extends ContinuationHandle {

    private final WebActivity activity;

    public LaunchPairsTask(Map letterMap, WebActivity activity, ArrayList indexed, ContinuationHandle completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // With no WebView yet, the splash stays visible but the step still completes; the label is
        // not checked, so every resume repeats the test.
        if (!activity.webViews.isEmpty()) {
            activity.binding.koja1.setVisibility(View.GONE);
            activity.binding.koja2.setVisibility(View.GONE);
        }
        return UnitValue.INSTANCE;
    }
}
