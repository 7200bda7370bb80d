// Declaration-level stand-in for a WorkManager operation interface, used by library-only code.
package work;

import com.facebook.imagepipeline.nativecode.b_2;

public interface WorkOperation {
    /**
     * Null in this stub, whereas WorkManager's Operation.IN_PROGRESS is a non-null state object.
     */
    b_2 IN_PROGRESS = null;
}
