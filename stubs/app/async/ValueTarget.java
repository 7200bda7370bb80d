// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package app.async;

public class ValueTarget {
}
