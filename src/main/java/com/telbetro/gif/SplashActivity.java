/*
 * Fetches the app config once at launch and then opens the next screen. onCreate enqueues the
 * request with this activity as the callback. onResponse saves the config values and fills
 * appConfig only when the answer passes every check, while onFailure saves nothing. Both then post
 * run() to the main thread, and run() reads appConfig to choose between the update dialog and
 * MainActivity.
 */
package com.telbetro.gif;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.gifs.GifApiService;
import app.network.ApiClient;
import app.ui.SplashDialogClickListener;
import app.utils.AppUtils;
import app.wishes.ui.ActionRunnable;

import com.appodeal.ads.segments.f_2;
import com.telbetro.gif.model.AppConfig;
import com.telbetro.gif.model.AppConfigResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher. It fetches the app config, keeps its privacy text and ads flag, and either asks for
 * an update (when the config forces one newer than this build) or opens the home screen. A failed
 * fetch also opens the home screen. The answer may arrive on a network thread, so the next step
 * runs through run() on the main thread.
 */
public class SplashActivity extends AppCompatActivity implements Callback<AppConfigResponse>, Runnable {

    public f_2 prefs;
    /**
     * Stays null unless a response passed every check in onResponse, so a failed or empty fetch
     * always leads run() to MainActivity.
     */
    public AppConfig appConfig;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = new f_2(getApplicationContext());

        GifApiService apiService = (GifApiService) ApiClient.getInstance().getService();
        // The device's ANDROID_ID goes to the server as its id.
        String uniqueId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // enqueue returns at once; the result comes back later through onResponse or onFailure on
        // this same object.
        apiService.getAppConfig(AppUtils.getApiKey(this), getPackageName(), uniqueId, "android", "", Build.MODEL).enqueue(this);
    }

    @Override
    public final void onResponse(Call<AppConfigResponse> call, Response<AppConfigResponse> response) {
        AppConfigResponse body = response.body();
        // Only an HTTP 200 whose body has status "1" and a non-empty result list is used; the
        // first entry is taken and any others are ignored.
        if (response.code() == 200 && body != null && "1".equals(body.status) && body.result != null && body.result.size() > 0) {
            AppConfig config = body.result.get(0);
            SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.c;
            // A missing privacy text is stored as an empty string rather than skipped, so a value
            // saved earlier is overwritten.
            editor.putString("privacy", config.privacy == null ? "" : config.privacy);
            // Any is_ads value other than "1", null included, stores false.
            editor.putBoolean("isShowAds", "1".equals(config.is_ads));
            // commit writes synchronously, so the values are saved before run() can open the next
            // screen.
            editor.commit();
            appConfig = config;
        }
        runOnUiThread(this);
    }

    @Override
    public final void onFailure(Call<AppConfigResponse> call, Throwable t) {
        runOnUiThread(this);
    }

    @Override
    public final void run() {
        // The activity may have been closed while the request was pending; then nothing is opened.
        if (isFinishing()) {
            return;
        }
        if (appConfig != null && isUpdateRequired(appConfig)) {
            // The listeners reach this activity through the host's target.
            ActionRunnable host = new ActionRunnable(this, 23);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Update available");
            builder.setMessage("A new version of the app is available. Please update to continue.");
            // Not cancelable, so neither back nor an outside touch dismisses it; only the two
            // buttons leave this screen.
            builder.setCancelable(false);
            builder.setPositiveButton("Update", new SplashDialogClickListener(host, 0));
            builder.setNegativeButton("Close", new SplashDialogClickListener(host, 1));
            builder.show();
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * The update is required only when force_update is "1" and latest_version_code is above this
     * build's version code.
     */
    public final boolean isUpdateRequired(AppConfig config) {
        if (!"1".equals(config.force_update) || config.latest_version_code == null) {
            return false;
        }
        try {
            // Example: latest_version_code " 42 " trims to 42, so an installed versionCode of 41
            // needs the update and 42 does not. A non-numeric value is caught below and never
            // forces an update.
            int latest = Integer.parseInt(config.latest_version_code.trim());
            int current = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            return latest > current;
        } catch (NumberFormatException | PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
