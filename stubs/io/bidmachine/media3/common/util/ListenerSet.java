// Declaration-level stand-in for BidMachine's media3 listener set (library not used), named by library-only code.
package io.bidmachine.media3.common.util;

public class ListenerSet {
    public interface Event<T> {
        void invoke(T listener);
    }
}
