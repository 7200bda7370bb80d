// Declaration-level stand-in for recyclerview's obfuscated bounds-check callback, used by library-only code.
package androidx.recyclerview.widget;

import android.view.View;

public class s0_2 {
    public int a;
    public Object b;

    public int b(View view) {
        return 0;
    }

    public int c(View view) {
        return 0;
    }
}
