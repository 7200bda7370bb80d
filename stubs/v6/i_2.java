// Declaration-level stand-in for an obfuscated library decode context, used by library-only code.
package v6;

public class i_2 {
}
