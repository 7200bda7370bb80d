// Declaration-level stand-in for a merged library listener interface, used by library-only code.
package tasks;

public interface TaskListener {
    void onDownloadFailure();

    void onDownloadSuccess();
}
