// Declaration-level stand-in for a merged library listener interface, used by library-only code.
package imagerequest;

import downloader.DownloadStatus;

public interface ImageRequestListener {
    void onItemLoaded(DownloadStatus status);

    void resetCakeState();
}
