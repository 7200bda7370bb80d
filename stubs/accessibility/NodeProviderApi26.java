// Declaration-level stand-in for an androidx.core accessibility node provider (API 26), used by library-only code.
package accessibility;

public class NodeProviderApi26 {
    public NodeProviderApi26(Object compat) {
    }
}
