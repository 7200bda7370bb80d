// Declaration-level stand-in for an obfuscated emoji2 font-request helper (API 28), used by library-only code.
package androidx.emoji2.text;

public class e_2 {
}
