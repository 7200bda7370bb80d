// Stand-in for the file-downloader library's progress value (totalBytes is -1 when unknown).
package progress;

public final class DownloadProgress {

    public final long currentBytes;
    public final long totalBytes;

    public DownloadProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
