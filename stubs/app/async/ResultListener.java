// Declaration-level stand-in for the result listener of the Lottie task copy in app/async.
package app.async;

public interface ResultListener {

    void onResult(Object result);

}
