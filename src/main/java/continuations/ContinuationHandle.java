package continuations;

import intrinsics.SuspendState;

// Продолжение корутины: completion — продолжение вызывающего, label — шаг, на котором она стоит.
public abstract class ContinuationHandle {

    public final ContinuationHandle completion;
    /**
     * The label is 0 on the first entry. Subclasses raise it before they may suspend, so a later
     * resume skips the steps already done.
     */
    public int label;

    protected ContinuationHandle(ContinuationHandle completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    // Продолжает выполнение; готовый результат передаётся вызывающему.
    public final void resumeWith(Object result) {
        Object outcome = invokeSuspend(result);
        // While suspended, nothing is passed up. A null completion ends the chain at this handle.
        if (outcome != SuspendState.COROUTINE_SUSPENDED && completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
