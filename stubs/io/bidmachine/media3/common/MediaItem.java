// Declaration-level stand-in for BidMachine's media3 media item (library not used), named by library-only code.
package io.bidmachine.media3.common;

public class MediaItem {
}
