// Declaration-level stand-in for an androidx.core font-request callback, used by library-only code.
package text;

public interface TypefaceCallback {
}
