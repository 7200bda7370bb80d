// Declaration-level stand-in for an obfuscated MutableLiveData internal, used by library-only code.
package androidx.lifecycle;

public class d0_2<T> extends b0_2<T> {
}
