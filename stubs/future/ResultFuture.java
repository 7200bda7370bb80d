// Declaration-level stand-in for a settable future, used by library-only code.
package future;

public class ResultFuture<T> {
    /**
     * Always false; stores nothing.
     */
    public boolean set(T value) {
        return false;
    }

    public boolean setException(Throwable throwable) {
        return false;
    }
}
