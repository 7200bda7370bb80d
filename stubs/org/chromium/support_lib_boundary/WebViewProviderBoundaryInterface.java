// Declaration-level stand-in for an androidx.webkit boundary interface (library not used), named by library-only code.
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
}
