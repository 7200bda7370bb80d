/*
 * Holds one fixed pool of twice the processor count, e.g. 8 threads on 4 cores; its priority queue
 * orders waiting tasks, so they must be Comparable.
 */
package app.executor;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorHolder {

    public static final ThreadPoolExecutor executor;

    static {
        int corePoolSize = Runtime.getRuntime().availableProcessors() * 2;
        com.applovin.impl.communicator.a_2 threadFactory = new com.applovin.impl.communicator.a_2(1);
        executor = new ThreadPoolExecutor(corePoolSize, corePoolSize, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), threadFactory);
    }

}
