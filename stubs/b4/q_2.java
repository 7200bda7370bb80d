// Declaration-level stand-in for an obfuscated IAB VAST view bundled in the Appodeal SDK, used by library-only code.
package b4;

import a4.i_2;
import v3.b_2;

public class q_2 {
    public String b;
    public i_2 v;
    public Object s;
    public State w;

    public void H() {
    }

    public void n(boolean value) {
    }

    public void p(b_2 error) {
    }

    public void x() {
    }

    public static void s(q_2 view) {
    }

    public static void i(q_2 view, Object companion, String url) {
    }

    public static class State {
        public boolean l;
    }
}
