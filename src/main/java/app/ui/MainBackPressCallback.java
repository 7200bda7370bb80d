/*
 * Decides what the system back action does on four screens, selected by kind: 0 the main screen, 1
 * the cake editor, 2 the card editor, 3 the photo frame editor. On an editor, each press closes
 * the innermost open panel, and the activity finishes only when none is open. On the main screen,
 * a press closes the navigation drawer, returns to the home tab, shows the rating dialog, or exits
 * on a second press within two seconds. The rating dialog's buttons are RateDialogClickHandler
 * instances that reach MainActivity through this callback's activity field.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telbetro.gif.CakeActivity;
import com.telbetro.gif.CreateCardActivity;
import com.telbetro.gif.MainActivity;
import com.telbetro.gif.PhotoFrameActivity;
import com.telbetro.gif.R;

public final class MainBackPressCallback extends OnBackPressedCallback {
    public final MainActivity activity;
    /**
     * Time of the previous back press on the main screen, in milliseconds; starting at 0 makes the
     * first press only show the toast.
     */
    public long lastBackPressTime = 0;
    public final int kind;
    public final Object target;

    public MainBackPressCallback(MainActivity mainActivity) {
        super(true);
        this.activity = mainActivity;
        this.kind = 0;
        this.target = mainActivity;
    }

    /**
     * Back on the editors: 1 CakeActivity, 2 CreateCardActivity, 3 PhotoFrameActivity. An open
     * panel is closed first; with none open the screen is left.
     */
    public MainBackPressCallback(int kind, Object target, boolean enabled) {
        super(enabled);
        // activity stays null, so this constructor needs kind 1, 2 or 3; any other kind reaches
        // code that reads activity.
        this.activity = null;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        // Kinds 1 to 3 return from their case; every other kind falls through to the main-screen
        // handling below.
        switch (kind) {
            case 1: {
                CakeActivity cakeActivity = (CakeActivity) target;
                // Panels are tried innermost first (typeface, then text, then sticker), and one
                // press closes only one of them.
                if (cakeActivity.layoutTypeface.getVisibility() == View.VISIBLE) {
                    cakeActivity.layoutTypeface.setVisibility(View.GONE);
                } else if (cakeActivity.layoutTextCake.getVisibility() == View.VISIBLE) {
                    cakeActivity.layoutTextCake.setVisibility(View.GONE);
                } else if (CakeActivity.layoutSticker.getVisibility() == View.VISIBLE) {
                    // bannerPosition goes back to 1 when sticker mode ends, matching the 2 that
                    // CakeActivityClickHandler sets on entering it.
                    CakeActivity.bannerPosition = 1;
                    CakeActivity.layoutSticker.setVisibility(View.GONE);
                    CakeActivity.toolbarTitle.setText("Name & Photo on Cake");
                } else {
                    cakeActivity.finish();
                }
                return;
            }
            case 2: {
                CreateCardActivity createCardActivity = (CreateCardActivity) target;
                if (createCardActivity.typefaceLayout.getVisibility() == View.VISIBLE) {
                    createCardActivity.typefaceLayout.setVisibility(View.GONE);
                } else if (createCardActivity.textLayout.getVisibility() == View.VISIBLE) {
                    createCardActivity.textLayout.setVisibility(View.GONE);
                } else if (createCardActivity.emojiLayout.getVisibility() == View.VISIBLE) {
                    createCardActivity.emojiLayout.setVisibility(View.GONE);
                } else if (CreateCardActivity.stickerLayout.getVisibility() == View.VISIBLE) {
                    CreateCardActivity.adMode = 1;
                    // invalidateOptionsMenu makes the options menu be rebuilt after adMode
                    // changes.
                    createCardActivity.invalidateOptionsMenu();
                    CreateCardActivity.stickerLayout.setVisibility(View.GONE);
                    CreateCardActivity.titleText.setText("Create Birthday Card");
                } else {
                    createCardActivity.finish();
                }
                return;
            }
            case 3: {
                PhotoFrameActivity photoFrameActivity = (PhotoFrameActivity) target;
                if (PhotoFrameActivity.frameContainer.getVisibility() == View.VISIBLE) {
                    PhotoFrameActivity.bannerVariant = 1;
                    PhotoFrameActivity.frameContainer.setVisibility(View.GONE);
                    PhotoFrameActivity.toolbarTitle.setText("Create Birthday Frame");
                } else {
                    photoFrameActivity.finish();
                }
                return;
            }
        }
        MainActivity mainActivity = this.activity;
        DrawerLayout drawerLayout = (DrawerLayout) mainActivity.findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (mainActivity.selectedTab != 1) {
            mainActivity.showHomeFragment();
        } else if (!mainActivity.ratePrefs.getBoolean("isRate", true)) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: presses at 10,000 ms and 11,500 ms differ by 1,500, which is under 2,000,
            // so the activity finishes; a second press at 13,000 ms would differ by 3,000 and only
            // show the toast again.
            if (currentTimeMillis - lastBackPressTime < 2000) {
                mainActivity.finish();
            } else {
                Toast.makeText(mainActivity, "Press back again to exit", Toast.LENGTH_SHORT).show();
            }
            lastBackPressTime = currentTimeMillis;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            builder.setTitle("Enjoyed app?");
            builder.setMessage("If you like our application and found it useful, would you take a moment to rate it? It won't take more than a minute. Your positive ratings and feedback will help me a lot.\nThanks for your support!");
            // Ids 0, 1 and 2 select the Rate Now, No,Thanks and Later branches of
            // RateDialogClickHandler.
            builder.setPositiveButton("Rate Now", new RateDialogClickHandler(this, 0));
            builder.setNegativeButton("No,Thanks", new RateDialogClickHandler(this, 1));
            RateDialogClickHandler rateDialogClickHandler = new RateDialogClickHandler(this, 2);
            builder.setNeutralButton("Later", rateDialogClickHandler);
            builder.show();
        }
    }
}
