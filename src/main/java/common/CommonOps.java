package common;

import continuations.ContinuationHandle;
import core.UnitValue;
import dispatch.MainDispatchers;
import intrinsics.SuspendState;

import java.util.List;

public final class CommonOps {

    private CommonOps() {
    }

    // Результат-ошибка пробрасывается дальше.
    public static void throwOnFailure(Object result) {
        // Runtime exceptions are rethrown as they are. Checked ones are wrapped so this method
        // need not declare them. Any other value returns normally.
        if (result instanceof RuntimeException) throw (RuntimeException) result;
        if (result instanceof Throwable) throw new IllegalStateException((Throwable) result);
    }

    public static int lastIndex(List<?> list) {
        // An empty list gives -1.
        return list.size() - 1;
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    // Запускает block в scope (или в context, если он задан); flags — маска параметров по умолчанию.
    public static void launch(MainDispatchers scope, MainDispatchers context, ContinuationHandle block, int flags) {
        // A non-null context takes precedence over scope.
        MainDispatchers target = context != null ? context : scope;
        // block starts with Unit as its result, as on the first entry to a coroutine.
        Runnable start = () -> block.resumeWith(UnitValue.INSTANCE);
        if (target.isDispatchNeeded()) {
            target.dispatch(start);
        } else {
            // When no dispatch is needed, block runs on the caller's stack before launch returns.
            start.run();
        }
    }

    // Выполняет block в context: сразу, если переключение не нужно, иначе продолжает continuation позже.
    public static Object withContext(MainDispatchers context, ContinuationHandle block, ContinuationHandle continuation) {
        // With no switch needed, block's own result goes straight back, and that result may itself
        // be COROUTINE_SUSPENDED.
        if (!context.isDispatchNeeded()) return block.invokeSuspend(UnitValue.INSTANCE);
        // Otherwise block runs later on the main looper and its result resumes continuation. The
        // caller must return the marker and wait.
        context.dispatch(() -> continuation.resumeWith(block.invokeSuspend(UnitValue.INSTANCE)));
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
