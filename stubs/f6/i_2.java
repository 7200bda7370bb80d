// Declaration-level stand-in for Fresco's obfuscated quality info, used by library-only code.
package f6;

public class i_2 {
    public static i_2 d;
}
