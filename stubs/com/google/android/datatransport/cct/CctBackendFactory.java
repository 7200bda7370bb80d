// Declaration-level stand-in for Google datatransport's CCT backend factory (library not used), named by library-only code.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
