// Declaration-level stand-in for the library-internal Runnable posted by the Lottie task copy (AsyncResultTask).
package androidx.activity;

public final class i_2 implements Runnable {

    public i_2(Object target, int kind) {
    }

    @Override
    public void run() {
    }

}
