// Declaration-level stand-in for the Appodeal SDK's service module type (also needed by the ads stand-in), used by library-only code.
package com.appodeal.ads.modules.common.internal.service;

public interface Service<T> {
}
