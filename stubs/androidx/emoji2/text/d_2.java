// Declaration-level stand-in for an obfuscated emoji2 font-request helper, used by library-only code.
package androidx.emoji2.text;

public class d_2 {
}
