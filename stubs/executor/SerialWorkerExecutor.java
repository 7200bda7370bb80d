// Declaration-level stand-in for Fresco's constrained executor, used by library-only code.
package executor;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

public class SerialWorkerExecutor {
    public static int workerId;
    public String name;
    public Queue<Object> workQueue;
    public AtomicInteger activeWorkers;

    public void startWorker() {
    }
}
