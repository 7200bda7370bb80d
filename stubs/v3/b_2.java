// Declaration-level stand-in for an obfuscated IAB error type bundled in the Appodeal SDK, used by library-only code.
package v3;

public class b_2 {
}
