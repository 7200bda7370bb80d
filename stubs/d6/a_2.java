// Declaration-level stand-in for Fresco's obfuscated decode exception, used by library-only code.
package d6;

import f6.g_2;

public class a_2 extends RuntimeException {
    public g_2 b;
}
