// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package io.bidmachine.analytics.entity;

public class Event {
}
