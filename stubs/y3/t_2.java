// Declaration-level stand-in for an obfuscated IAB browser callback bundled in the Appodeal SDK, used by library-only code.
package y3;

public class t_2 {
    public void setLoadingVisible(boolean visible) {
    }
}
