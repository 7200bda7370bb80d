// Declaration-level stand-in for an obfuscated Appodeal SDK services registry interface, used by library-only code.
package com.appodeal.ads.utils;

import com.appodeal.ads.modules.common.internal.service.Service;

public interface l_2 {
    Object a(Service<?>... services);
}
