// Declaration-level stand-in for a listener argument type, used by library-shaped code.
package downloader;

public class DownloadStatus {
}
