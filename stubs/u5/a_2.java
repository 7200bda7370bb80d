// Declaration-level stand-in for Fresco's obfuscated animated image result, used by library-only code.
package u5;

public class a_2 {
}
