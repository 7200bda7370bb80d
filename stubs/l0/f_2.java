// Declaration-level stand-in for androidx.core's obfuscated content info interface, used by library-only code.
package l0;

import android.content.ClipData;

public interface f_2 {
    Object c();

    int getSource();

    ClipData h();

    int k();
}
