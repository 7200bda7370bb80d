// Declaration-level stand-in for an arch-core main-thread executor, used by library-only code.
package executor;

public class MainThreadExecutor {
    public static MainThreadExecutor getInstance() {
        return null;
    }

    public void postToMainThread(Runnable runnable) {
    }
}
