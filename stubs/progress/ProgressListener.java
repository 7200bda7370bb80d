// Stand-in for the file-downloader library's progress listener.
package progress;

public interface ProgressListener {

    void onProgressUpdate(DownloadProgress progress);
}
