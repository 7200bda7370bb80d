// Declaration-level stand-in for an IAB countdown timing record bundled in the Appodeal SDK, used by library-only code.
package countdown;

public class CountdownTiming {
    public long elapsed;
    public long duration;
    public float closeDelay;
}
