// Declaration-level stand-in for androidx.core's obfuscated font style extractor, used by library-only code.
package e0;

public interface m_2 {
    int v(Object item);

    boolean k(Object item);
}
