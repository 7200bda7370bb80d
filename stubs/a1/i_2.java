// Declaration-level stand-in for emoji2's obfuscated text-view helper, used by library-only code.
package a1;

import android.widget.TextView;

public class i_2 {
    public i_2(TextView textView) {
    }
}
