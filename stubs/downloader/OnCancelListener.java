// Stand-in for the file-downloader library's cancel listener.
package downloader;

public interface OnCancelListener {

    void onCancel();
}
