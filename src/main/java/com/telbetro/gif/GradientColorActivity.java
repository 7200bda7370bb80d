/*
 * Lets the user pick the two end colours of a gradient and previews them. onCreate paints a swatch
 * for each colour and a diagonal gradient from the shared static startColor and endColor. It then
 * wires the two swatch rows and the apply button to GradientClickListener with codes 0, 1 and 2.
 * showColorPicker opens a colour wheel dialog preloaded with one of the two colours and gives the
 * activity and colour type to GradientColorListener for the ok button. onResume records
 * connectivity in AppUtils.isOnline and shows a banner when that flag is set and adsHelper.b()
 * returns true.
 */
package com.telbetro.gif;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.segments.f_2;
import com.appodeal.ads.t3_2;

import ui.WheelRenderer;
import androidx.appcompat.app.AlertDialog;

import app.colorpicker.ColorPickerDialogBuilder;

import picker.GradientColorListener;

import app.ui.GradientClickListener;
import app.ui.NoOpCallback;
import app.ui.SettingsDialogClickHandler;
import app.gifs.ActionClickListener;

import app.utils.AppUtils;

public class GradientColorActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView titleText;
    public LinearLayout startColorLayout, endColorLayout, gradientLayout;
    public Button applyButton;
    /**
     * Static, so the chosen colours outlive this activity instance and are read again by the next
     * onCreate in the same process. Both start fully opaque, so onCreate first takes its
     * coloured-swatch branches.
     */
    public static int startColor = Color.parseColor("#ffc544");
    public static int endColor = Color.parseColor("#d63c98");
    public TextView startColorText, endColorText;
    public f_2 adsHelper;


    /**
     * colorType 1 preloads startColor into the picker and any other value preloads endColor. The
     * activity and colour type go to GradientColorListener, which is wrapped with the builder in
     * the ActionClickListener set on the ok button. The dialog is built and shown at once, so this
     * must run on the main thread with a live activity.
     */
    public static void showColorPicker(final GradientColorActivity activity, final int colorType) {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.create(activity);
        builder.colors[0] = colorType == 1 ? startColor : endColor;
        AlertDialog.Builder dialogBuilder = builder.dialogBuilder;
        dialogBuilder.setTitle("Choose color");
        WheelRenderer renderer = t3_2.K(1);
        colorview.ColorPickerView colorPicker = builder.colorPicker;
        colorPicker.setRenderer(renderer);
        colorPicker.setDensity(12);
        builder.colorPicker.colorSelectedListeners.add(new NoOpCallback());
        ActionClickListener positiveListener = new ActionClickListener(builder, new GradientColorListener(activity, colorType));
        builder.dialogBuilder.setPositiveButton("ok", positiveListener);
        dialogBuilder.setNegativeButton("cancel", new SettingsDialogClickHandler(activity, 4));
        builder.buildDialog().show();

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gradient_color);
        toolbar = findViewById(R.id.toolbar);
        titleText = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleText.setSelected(true);
        titleText.setText("Gradient Color");
        adsHelper = new f_2(this);

        startColorLayout = findViewById(R.id.layoutStartColor);
        endColorLayout = findViewById(R.id.layoutEndColor);
        gradientLayout = findViewById(R.id.layoutGrebg);
        applyButton = findViewById(R.id.btnApplyGreColor);

        startColorText = findViewById(R.id.txtStartColor);
        endColorText = findViewById(R.id.txtEndColor);

        // White swatch with a 1 px black border, used for whichever colour is 0 (fully transparent
        // in ARGB). Both swatch TextViews can end up holding this same drawable instance.
        GradientDrawable gradientDrawableWhite = new GradientDrawable();
        gradientDrawableWhite.setStroke(1, Color.BLACK);
        gradientDrawableWhite.setColor(Color.WHITE);
        if (startColor == 0) {


            startColorText.setBackgroundDrawable(gradientDrawableWhite);

        } else {

            GradientDrawable gradientDrawableStart = new GradientDrawable();
            gradientDrawableStart.setColor(startColor);
            gradientDrawableStart.setStroke(1, Color.BLACK);
            startColorText.setBackgroundDrawable(gradientDrawableStart);

        }


        if (endColor == 0) {
            endColorText.setBackgroundDrawable(gradientDrawableWhite);
        } else {
            GradientDrawable gradientDrawableEnd = new GradientDrawable();
            gradientDrawableEnd.setColor(endColor);
            gradientDrawableEnd.setStroke(1, Color.BLACK);
            endColorText.setBackgroundDrawable(gradientDrawableEnd);
        }
        // The gradient runs from bottom-left (startColor) to top-right (endColor) and uses the
        // stored values directly. A colour of 0 therefore fades to transparent here, not to the
        // white shown in its swatch.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{startColor, endColor});
        gradientDrawable.setCornerRadius(0f);
        gradientLayout.setBackgroundDrawable(gradientDrawable);


        // The rows and the apply button share one listener class, told apart by the code passed: 0
        // for the start row, 1 for the end row and 2 for apply.
        startColorLayout.setOnClickListener(new GradientClickListener(this, 0));

        endColorLayout.setOnClickListener(new GradientClickListener(this, 1));

        applyButton.setOnClickListener(new GradientClickListener(this, 2));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onResume() {

        super.onResume();
        // Any single network reported CONNECTED sets the shared flag. This method only ever sets
        // it to true, so a flag set earlier stays set here even when no network is connected.
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (manager != null) {
            NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int index = 0; index < networkInfos.length; index++) {
                    if (networkInfos[index].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }
        if (isConnected) {
            AppUtils.isOnline = true;
        }
        // Both conditions are needed. The banner is bound to this layout's appodealBannerView
        // before it is shown.
        if (AppUtils.isOnline && adsHelper.b()) {
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }

    }

}
