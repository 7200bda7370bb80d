// Declaration-level stand-in for an obfuscated page-change listener interface, used by library-only code.
package k3;

public interface x_2 {
    void g(int position, float offset);

    void l(int state);

    void a(int state);
}
