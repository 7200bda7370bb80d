// Declaration-level stand-in for a Fresco memory-cache setting, used by library-only code.
package sizing;

public class SizingConfig {
    public boolean useStoredSize;
}
