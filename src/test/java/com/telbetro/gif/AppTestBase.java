/*
 * Gives each job test a running ContentServer, the application context, no test purchase and a
 * cleared FileProvider path cache. It starts activities through resume and settles the main
 * looper, so that background answers have been shown before a test checks them.
 */
package com.telbetro.gif;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ContentServer;

/**
 * Base of the job tests: the content-server stand-in runs, the billing stand-in starts unpaid, and screens are
 * started and settled the way the app runs them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Context context;

    @Before
    public void setUpApp() throws Exception {
        ContentServer.start();
        context = RuntimeEnvironment.getApplication();
        // Cleared before and after every test, so a purchase set by one test cannot make the next
        // one start paid.
        BillingClient.setTestPurchase(null);
        // FileProvider keeps the folder roots of the first test's files directory; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDownApp() {
        BillingClient.setTestPurchase(null);
    }

    /** Runs the main looper until the answers of the content server and other background work have arrived. */
    protected static void settle() {
        // Twenty rounds of idle plus a 30 ms sleep give background threads at least 600 ms to post
        // onto the main looper; the final idle runs the last posts.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(context, type));
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns, so a second call gives the intent started after
        // it, or null.
        return shadowOf(activity).getNextStartedActivity();
    }
}
