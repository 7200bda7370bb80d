// Declaration-level stand-in for a merged library lifecycle listener interface, used by library-only code.
package lifecycle;

public interface LifecycleObserver {
    void onStart();

    void onStop();

    void resume();

    void pause();
}
