// Declaration-level stand-in for Fresco's animation inactivity monitor, used by library-only code.
package inactivity;

public class InactivityMonitor {
    public boolean checkScheduled;
    public Clock clock;
    public long lastDrawTime;
    public Object listener;

    public void scheduleCheck() {
    }

    public static class Clock {
        public long now() {
            return 0L;
        }
    }
}
