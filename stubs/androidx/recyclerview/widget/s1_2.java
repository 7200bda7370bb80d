// Declaration-level stand-in for an obfuscated StaggeredGridLayoutManager span item, used by library-only code.
package androidx.recyclerview.widget;

public class s1_2 {
    public int b;
}
