// Declaration-level stand-in for Google datatransport's backend discovery service (library not used), named by library-only code.
package com.google.android.datatransport.runtime.backends;

public class TransportBackendDiscovery {
}
