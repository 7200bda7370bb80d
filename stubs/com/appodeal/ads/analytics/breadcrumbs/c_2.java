// Stand-in for an Appodeal ads SDK internal: the analytics service registry (declaration level).
package com.appodeal.ads.analytics.breadcrumbs;

import com.appodeal.ads.modules.common.internal.service.Service;

public interface c_2 {

    c_2 a(Service<?>... services);

    void h();
}
