// Declaration-level stand-in for an obfuscated image listener interface, used by library-only code.
package y5;

import h4.c_2;

public interface r_2 {
    void i(c_2 image);

    void b(c_2 image);

    void o(c_2 image);
}
