// Declaration-level stand-in for a library range bound, used by library-only code.
package ranges;

public class RangeBound {
}
