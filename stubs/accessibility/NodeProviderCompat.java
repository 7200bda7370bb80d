// Declaration-level stand-in for an androidx.core accessibility node provider, used by library-only code.
package accessibility;

public class NodeProviderCompat {
    public NodeProviderCompat(Object compat) {
    }
}
