// Stand-in for the file-downloader library's completion listener.
package downloader;

public interface OnDownloadListener {

    void onDownloadSuccess();

    void onDownloadFailure();
}
