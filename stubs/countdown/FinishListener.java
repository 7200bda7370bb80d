// Declaration-level stand-in for an IAB countdown finish listener bundled in the Appodeal SDK, used by library-only code.
package countdown;

public interface FinishListener {
    void onFinished();
}
