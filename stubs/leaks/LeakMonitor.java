// Declaration-level stand-in for Fresco's leak tracker, used by library-only code.
package leaks;

public class LeakMonitor {
}
