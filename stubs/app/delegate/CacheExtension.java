// Declaration-level stand-in for Lottie's network file extension type, used by library-only code.
package app.delegate;

public class CacheExtension {
    public String extension;
}
