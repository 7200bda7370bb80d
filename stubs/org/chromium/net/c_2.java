// Declaration-level stand-in for an obfuscated Cronet interface, used by library-only code.
package org.chromium.net;

public interface c_2 {
    void releaseResources();
}
