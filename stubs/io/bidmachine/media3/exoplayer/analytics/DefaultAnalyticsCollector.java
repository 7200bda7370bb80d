// Declaration-level stand-in for BidMachine's media3 analytics collector (library not used), named by library-only code.
package io.bidmachine.media3.exoplayer.analytics;

import io.bidmachine.media3.common.MediaItem;

public class DefaultAnalyticsCollector {
    public static void C(AnalyticsListener.EventTime eventTime, MediaItem item, int reason, AnalyticsListener listener) {
    }
}
