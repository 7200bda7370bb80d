// Declaration-level stand-in for an androidx.core accessibility node info, used by library-only code.
package accessibility;

public class NodeInfo {
}
