// Declaration-level stand-in for appcompat's obfuscated menu-item hover listener, used by library-only code.
package l;

import android.view.MenuItem;

import k.o_2;
import k.q_2;

public interface j2_2 {
    void e(o_2 menu, MenuItem item);

    void m(o_2 menu, q_2 item);
}
