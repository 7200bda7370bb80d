// Declaration-level stand-in for a Fresco value-size calculator, used by library-only code.
package sizing;

public interface SizeCalculator {
    int sizeOf(Object value);
}
