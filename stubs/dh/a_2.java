// Declaration-level stand-in for Fresco's obfuscated sample-size helper, used by library-only code.
package dh;

import f6.g_2;

public class a_2 {
    public static int s(Object rotation, g_2 image, int maxBitmapSize) {
        return 0;
    }
}
