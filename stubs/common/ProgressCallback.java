// Declaration-level stand-in for an IAB video progress callback bundled in the Appodeal SDK, used by library-only code.
package common;

public interface ProgressCallback {
    void onProgress(float percent, int current, int total);

    void onCountdown(int percent, int remaining);
}
