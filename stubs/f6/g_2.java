// Declaration-level stand-in for Fresco's obfuscated encoded image, used by library-only code.
package f6;

import com.facebook.imageformat.d_2;

public class g_2 {
    public d_2 d;
    public int h;
    public int i;
    public int j;
    public String l;

    public void U() {
    }

    public int r() {
        return 0;
    }

    public String p() {
        return null;
    }

    public static boolean P(g_2 image) {
        return false;
    }

    public static void b(g_2 image) {
    }
}
