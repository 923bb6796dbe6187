package intrinsics;

public final class SuspendState {

    // Метка «корутина приостановлена, результат придёт позже».
    public static final Object COROUTINE_SUSPENDED = new Object();

    private SuspendState() {
    }
}
