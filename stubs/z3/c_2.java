// Declaration-level stand-in for an obfuscated IAB callback type bundled in the Appodeal SDK, used by library-only code.
package z3;

public class c_2 {
}
