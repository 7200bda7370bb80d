// Declaration-level stand-in for the Appodeal SDK's restricted-data type, used by library-only code.
package com.appodeal.ads;

public interface RestrictedData {
}
