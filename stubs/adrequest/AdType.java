// Declaration-level stand-in for an IAB MRAID placement type bundled in the Appodeal SDK, used by library-only code.
package adrequest;

public enum AdType {
    INTERSTITIAL
}
