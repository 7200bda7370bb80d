/*
 * Holds the single outcome of a Callable that returns a TaskResult, computed either on the calling
 * thread or on a shared pool through ResultFutureTask. Either way the outcome reaches setResult,
 * which stores it once and posts a runnable to the main-thread Handler. Listener sets are guarded
 * by the instance lock.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.utils.Logger;

/** Runs a task and delivers its result to success and failure listeners. */
public final class AsyncResultTask {

    /** Executor used when the task is not run immediately. */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Both sets keep insertion order and drop duplicates, so a listener added twice is held once.
     */
    public final LinkedHashSet<LottieListener> successListeners = new LinkedHashSet<>(1);
    public final LinkedHashSet<LottieListener> failureListeners = new LinkedHashSet<>(1);
    /**
     * Bound to the main looper, so runnables posted by setResult run on the UI thread whichever
     * thread produced the result.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Null until setResult runs; volatile so a result written on a pool thread is seen by other
     * threads.
     */
    public volatile TaskResult result = null;

    public AsyncResultTask(Callable callable, boolean runNow) {

        if (runNow) {
            try {
                // Any Throwable, including a ClassCastException when the callable returns
                // something other than a TaskResult, becomes a failure result.
                setResult((TaskResult) callable.call());
            } catch (Throwable e) {
                setResult(new TaskResult(e));
            }
        } else {
            // The constructor returns at once here, before any result exists.
            executor.execute(new ResultFutureTask(this, callable));
        }

    }

    public static void notifyFailureListeners(AsyncResultTask task, Throwable throwable) {
        // The lock is reentrant, so without the copy a listener calling removeListener would
        // change the set while the loop walks it.
        synchronized (task) {
            // Copy the listeners before calling them.
            ArrayList<LottieListener> failureListeners = new ArrayList<>(task.failureListeners);

            if (failureListeners.isEmpty()) {
                Logger.warning("Lottie encountered an error but no failure listener was added:", throwable);
            } else {
                for (LottieListener listener : failureListeners) {
                    listener.onResult(throwable);
                }
            }
        }
    }

    public final synchronized void addFailureListener(LottieListener listener) {

        // An already stored failure is delivered at once on the caller's thread while the lock is
        // held, and the listener is still kept.
        if (result != null && result.exception != null) {
            listener.onResult(result.exception);
        }

        failureListeners.add(listener);
    }

    public final synchronized void addSuccessListener(LottieListener listener) {

        if (result != null && result.value != null) {
            listener.onResult(result.value);
        }

        successListeners.add(listener);
    }

    public final synchronized void removeListener(LottieListener key) {
        successListeners.remove(key);
        failureListeners.remove(key);
    }

    public final void setResult(TaskResult result) {

        if (this.result != null) {
            throw new IllegalStateException("A task may only be set once.");
        }

        this.result = result;
        Runnable runnable = new androidx.activity.i_2(this, 15);
        handler.post(runnable);
    }

}
