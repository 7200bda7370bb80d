// Declaration-level stand-in for an obfuscated library producer, used by library-only code.
package a7;

public class h_2 {
    public Object d;
}
