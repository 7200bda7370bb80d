// Declaration-level stand-in for a merged library interface (Fresco backend provider, webkit provider factory, media flags), used by library-only code.
package animated;

import android.graphics.Rect;
import android.webkit.WebView;

import animatedimage.AnimatedImageData;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface FrameBackendProvider {
    FrameBackend createAnimatedImage(AnimatedImageData image, Rect bounds);

    WebViewProviderBoundaryInterface createWebView(WebView view);

    String[] getSupportedFeatures2();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    int getFlags(Object item);
}
