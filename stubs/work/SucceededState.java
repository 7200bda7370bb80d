// Declaration-level stand-in for a WorkManager operation success state, used by library-only code.
package work;

import com.facebook.imagepipeline.nativecode.b_2;

public class SucceededState extends b_2 {
}
