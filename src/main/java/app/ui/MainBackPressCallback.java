package app.ui;

import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telbetro.gif.MainActivity;
import com.telbetro.gif.R;

/**
 * The back press is handled in this order: close an open drawer, return to home from any tab other
 * than 1, then on tab 1 show either the rate dialog or the double-press exit.
 */
public final class MainBackPressCallback extends OnBackPressedCallback {
    public final MainActivity activity;
    public long lastBackPressTime = 0;

    public MainBackPressCallback(MainActivity mainActivity) {
        super(true);
        this.activity = mainActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        MainActivity mainActivity = this.activity;
        DrawerLayout drawerLayout = (DrawerLayout) mainActivity.findViewById(R.id.drawer_layout);
        // 8388611 is the value of Gravity.START.
        View drawerView = drawerLayout.e(8388611);
        if (drawerView != null && DrawerLayout.n(drawerView)) {
            drawerLayout.c();
        } else if (mainActivity.selectedTab != 1) {
            mainActivity.showHomeFragment();
        } else if (!mainActivity.ratePrefs.getBoolean("isRate", true)) {
            long currentTimeMillis = System.currentTimeMillis();
            // The timestamp is updated on every press. Presses at t and t+1500 ms exit. Presses at
            // t, t+2500 and t+4000 exit only on the third, because the last gap is 1500 ms.
            if (currentTimeMillis - lastBackPressTime < 2000) {
                mainActivity.finish();
            } else {
                Toast.makeText(mainActivity, "Press back again to exit", 0).show();
            }
            lastBackPressTime = currentTimeMillis;
        } else {
            g.o_2 builder = new g.o_2(mainActivity);
            builder.setTitle("Enjoyed app?");
            g.k_2 params = builder.a;
            params.f = "If you like our application and found it useful, would you take a moment to rate it? It won't take more than a minute. Your positive ratings and feedback will help me a lot.\nThanks for your support!";
            // Ids 0, 1 and 2 on RateDialogClickHandler map to Rate Now, No Thanks and Later.
            builder.b("Rate Now", new RateDialogClickHandler(this, 0));
            builder.a("No,Thanks", new RateDialogClickHandler(this, 1));
            RateDialogClickHandler rateDialogClickHandler = new RateDialogClickHandler(this, 2);
            params.k = "Later";
            params.l = rateDialogClickHandler;
            builder.c();
        }
    }
}
