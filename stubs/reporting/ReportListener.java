// Declaration-level stand-in for a Firebase Crashlytics breadcrumb source, used by library-only code.
package reporting;

import crashlytics.BreadcrumbHandler;

public interface ReportListener {
    void setAnalyticsReceiver(BreadcrumbHandler receiver);
}
