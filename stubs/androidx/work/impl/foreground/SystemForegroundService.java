// Declaration-level stand-in for WorkManager's SystemForegroundService (library not used), named by app/work/foreground.
package androidx.work.impl.foreground;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SystemForegroundService extends Service {

    public NotificationManager g;

    /**
     * Only onBind exists, and it returns null; WorkManager's service also handles start commands
     * that run work in the foreground, which this stub never does.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
