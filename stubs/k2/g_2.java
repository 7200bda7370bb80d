// Declaration-level stand-in for an obfuscated font style extractor, used by library-only code.
package k2;

public class g_2 implements e0.m_2 {
    public g_2(Object owner, int kind) {
    }

    @Override
    public int v(Object item) {
        return 0;
    }

    @Override
    public boolean k(Object item) {
        return false;
    }
}
