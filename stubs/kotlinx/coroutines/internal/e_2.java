// Declaration-level stand-in for an obfuscated coroutine scope implementation, used by library-only code.
package kotlinx.coroutines.internal;

public class e_2 {
}
