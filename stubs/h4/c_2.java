// Declaration-level stand-in for an obfuscated image type named by library-only code.
package h4;

public class c_2 {
}
