// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package app.tasks;

import java.util.concurrent.CountDownLatch;

public final class IndexedTask implements Runnable {

    public IndexedTask(CountDownLatch latch, int kind) {
    }

    @Override
    public void run() {
    }

}
