// Declaration-level stand-in for appcompat's obfuscated menu item implementation, used by library-only code.
package k;

public class q_2 {
}
