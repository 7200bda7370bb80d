// Declaration-level stand-in for the listener handle removed from the Lottie task copy in app/async.
package app.async;

public interface ListenerKey {
}
