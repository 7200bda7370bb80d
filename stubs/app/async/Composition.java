// Declaration-level stand-in for the composition type carried by the Lottie task copy in app/async.
package app.async;

public class Composition {
}
