// Declaration-level stand-in for BidMachine's media3 analytics listener (library not used), named by library-only code.
package io.bidmachine.media3.exoplayer.analytics;

public interface AnalyticsListener {
    class EventTime {
    }
}
