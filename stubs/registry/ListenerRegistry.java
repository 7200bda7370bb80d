// Declaration-level stand-in for a library listener registry, used by library-only code.
package registry;

import java.util.Set;

public class ListenerRegistry {
    public Set<Object> listeners;
}
