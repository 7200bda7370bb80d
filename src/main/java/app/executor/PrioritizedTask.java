/*
 * A Runnable that is also Comparable, so it can wait in a priority queue.
 */
package app.executor;

public interface PrioritizedTask extends Comparable, Runnable {

    int getPriority();

}
