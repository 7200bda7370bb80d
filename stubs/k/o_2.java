// Declaration-level stand-in for appcompat's obfuscated menu builder, used by library-only code.
package k;

import android.view.Menu;

public abstract class o_2 implements Menu {
}
