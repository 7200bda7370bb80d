// Declaration-level stand-in for recyclerview's obfuscated layout manager, used by library-only code.
package androidx.recyclerview.widget;

import android.view.View;

public class u0_2 {
    public int n;
    public int o;

    public int E() {
        return 0;
    }

    public int F() {
        return 0;
    }

    public int G() {
        return 0;
    }

    public int H() {
        return 0;
    }

    public View u(int index) {
        return null;
    }
}
