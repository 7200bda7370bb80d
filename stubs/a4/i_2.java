// Declaration-level stand-in for an obfuscated IAB VAST request bundled in the Appodeal SDK, used by library-only code.
package a4;

public class i_2 {
    public int t;

    public void l(k_2 error) {
    }
}
