// Declaration-level stand-in for Google datatransport's runtime, used by library-only code.
package transport;

import android.content.Context;

import cct.Destinations;
import encoding.PayloadEncoding;
import transformers.PayloadTransformer;

public class RuntimeHolder {
    public static void initialize(Context context) {
    }

    /**
     * Always null here; datatransport returns the initialized runtime or throws.
     */
    public static RuntimeHolder getInstance() {
        return null;
    }

    public Factory newFactory(Destinations destination) {
        return null;
    }

    public static class Factory {
        public Object getTransport(String name, PayloadEncoding encoding, PayloadTransformer transformer) {
            return null;
        }
    }
}
