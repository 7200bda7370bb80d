// Declaration-level stand-in for an okio-style immutable byte string copied into library-only code.
package bytes;

public class ImmutableBytes {
}
