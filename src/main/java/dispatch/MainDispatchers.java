/*
 * Two singleton dispatchers onto the main looper: the public default posts every block, and the
 * immediate one posts only when called from another thread.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;

// Главный поток; immediate выполняет блок сразу, если вызов уже на главном потоке.
public final class MainDispatchers {

    public static final MainDispatchers dispatcher = new MainDispatchers(false);
    private static final MainDispatchers immediate = new MainDispatchers(true);

    private final boolean isImmediate;

    private MainDispatchers(boolean isImmediate) {
        this.isImmediate = isImmediate;
    }

    public MainDispatchers getImmediate() {
        return immediate;
    }

    public boolean isDispatchNeeded() {
        // The immediate dispatcher runs inline only on the main looper's thread; any other thread,
        // including one without a looper, gets true.
        return !isImmediate || Looper.myLooper() != Looper.getMainLooper();
    }

    public void dispatch(Runnable block) {
        // The block runs on a later turn of the main loop, after the current call returns.
        new Handler(Looper.getMainLooper()).post(block);
    }
}
