// Stand-in for the file-downloader library's entry point: builds a download task for a URL, folder and file name.
package downloader;

import downloads.DownloadTask;

public final class Downloader {

    private Downloader() {
    }

    public static Builder download(String url, String dirPath, String fileName) {
        return new Builder(url, dirPath, fileName);
    }

    public static final class Builder {

        private final String url;
        private final String dirPath;
        private final String fileName;

        private Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadTask build() {
            return new DownloadTask(url, dirPath, fileName);
        }
    }
}
