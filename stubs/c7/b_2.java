// Declaration-level stand-in for an obfuscated library task interface, used by library-only code.
package c7;

public interface b_2<T> {
    T execute();
}
