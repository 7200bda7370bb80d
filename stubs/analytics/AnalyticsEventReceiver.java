// Declaration-level stand-in for a Firebase Crashlytics analytics event receiver, used by library-only code.
package analytics;

import android.os.Bundle;

public interface AnalyticsEventReceiver {
    void recordAnalyticsBreadcrumb(Bundle data, String name);
}
