// Declaration-level stand-in for an obfuscated IAB error type bundled in the Appodeal SDK, used by library-only code.
package a4;

public class k_2 {
    public static k_2 k;
}
