// Declaration-level stand-in for the Appodeal SDK's loading error (also written by the ads stand-in), used by library-only code.
package com.appodeal.ads.networking;

public class LoadingError {
}
