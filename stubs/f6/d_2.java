// Declaration-level stand-in for Fresco's obfuscated closeable image, used by library-only code.
package f6;

public class d_2 {
}
