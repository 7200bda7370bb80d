// Declaration-level stand-in for androidx.core's value pair, used by library-only code.
package util;

public class ValuePair {
    public Object first;
    public Object second;
}
