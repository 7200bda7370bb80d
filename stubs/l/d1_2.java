// Declaration-level stand-in for an obfuscated appcompat listener interface, used by library-only code.
package l;

public interface d1_2 {
    void a_6();

    void b();
}
