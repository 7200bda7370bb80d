// Declaration-level stand-in for an obfuscated coroutine continuation, used by library-only code.
package cg;

public class h_2 {
}
