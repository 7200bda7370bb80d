// Declaration-level stand-in for an obfuscated LiveData internal, used by library-only code.
package androidx.lifecycle;

public class b0_2<T> {
    public static Object k;
    public Object a;
    public Object f;
    public Runnable j;
}
