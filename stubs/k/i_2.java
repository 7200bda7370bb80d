// Declaration-level stand-in for appcompat's obfuscated cascading menu popup, used by library-only code.
package k;

import android.os.Handler;

import java.util.List;

public class i_2 {
    public Handler i;
    public List<Object> k_3;
}
