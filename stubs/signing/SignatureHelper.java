// Declaration-level stand-in for emoji2's package signature helper, used by library-only code.
package signing;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureHelper {
    /**
     * Always null here; emoji2 reads the package's signatures through PackageManager.
     */
    public Signature[] getSigningSignatures(PackageManager manager, String packageName) {
        return null;
    }
}
