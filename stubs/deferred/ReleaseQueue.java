// Declaration-level stand-in for Fresco's deferred release queue, used by library-only code.
package deferred;

import java.util.ArrayList;

public class ReleaseQueue {
    public Object lock;
    public ArrayList<Object> processing;
    public ArrayList<Object> queued;
}
