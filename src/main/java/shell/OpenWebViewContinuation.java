/*
 * Holds the working state of WebActivity.openWebView between suspensions. On resume it stores the
 * incoming result, sets the top bit of label and calls openWebView again with this handle, so the
 * call continues from the saved step.
 */
package shell;

import com.caltalio.webshell.WebActivity;

import continuations.ContinuationHandle;

import java.util.Map;

// Состояние WebActivity.openWebView между приостановками.
public final class OpenWebViewContinuation extends ContinuationHandle {

    public WebActivity activity;
    public String headerValue;
    public Map pairMap;
    public Object result;

    public OpenWebViewContinuation(WebActivity activity, ContinuationHandle completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the low bits, e.g. label 1 becomes -2147483647.
        label |= Integer.MIN_VALUE;
        return WebActivity.openWebView(activity, null, this);
    }
}
