// Declaration-level stand-in for a WorkManager operation failure state, used by library-only code.
package work;

import com.facebook.imagepipeline.nativecode.b_2;

public class FailedState extends b_2 {
    public Throwable throwable;
}
