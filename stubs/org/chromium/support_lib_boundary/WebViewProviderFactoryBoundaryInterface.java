// Declaration-level stand-in for an androidx.webkit boundary interface (library not used), named by library-only code.
package org.chromium.support_lib_boundary;

import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler createWebView(WebView webView);

    String[] getSupportedFeatures();

    InvocationHandler getWebkitToCompatConverter();
}
