// Declaration-level stand-in for an Amazon ads SDK size type (library not used), named by library-only code.
package com.amazon.device.ads;

public class DTBAdSize {
}
