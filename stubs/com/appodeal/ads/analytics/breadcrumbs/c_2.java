// Declaration-level stand-in for an obfuscated Appodeal SDK tracker interface, used by library-only code.
package com.appodeal.ads.analytics.breadcrumbs;

public interface c_2 {
    void a();

    void b();

    void h();
}
