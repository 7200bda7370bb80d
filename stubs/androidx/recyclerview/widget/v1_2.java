// Declaration-level stand-in for recyclerview's obfuscated bound flags, used by library-only code.
package androidx.recyclerview.widget;

public class v1_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;

    public boolean a() {
        return false;
    }
}
