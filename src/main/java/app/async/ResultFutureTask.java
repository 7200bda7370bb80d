/*
 * Wraps a Callable for the pool so that, once it finishes, its outcome is stored in the owning
 * AsyncResultTask.
 */
package app.async;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class ResultFutureTask extends FutureTask {

    public final AsyncResultTask owner;

    public ResultFutureTask(AsyncResultTask owner, Callable callable) {
        super(callable);
        this.owner = owner;
    }

    @Override
    public final void done() {
        // A cancelled task stores nothing, so the owner's result stays null.
        if (isCancelled()) {
            return;
        }

        try {
            owner.setResult((TaskResult) get());
        } catch (InterruptedException | ExecutionException ex) {
            owner.setResult(new TaskResult(ex));
        }
    }

}
