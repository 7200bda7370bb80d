// Declaration-level stand-in for an obfuscated IAB MRAID controller bundled in the Appodeal SDK, used by library-only code.
package y3;

import b4.q_2;

public class h_2 {
    public void e(q_2 view) {
    }
}
