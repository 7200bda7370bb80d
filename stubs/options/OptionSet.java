// Declaration-level stand-in for an okio-style option set, used by library-only code.
package options;

import bytes.ImmutableBytes;

public class OptionSet {
    public static OptionSet of(ImmutableBytes[] byteStrings) {
        return null;
    }
}
