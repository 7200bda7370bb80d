/*
 * Launches the app under Robolectric from the manifest's launcher activity, with ContentServer
 * started first so that network answers can arrive. Each activity is built through resume and
 * settled. The activity it started next is then built, and this repeats until one starts nothing.
 * The last screen's decor view is drawn into target/screenshot.png, and the texts of its visible
 * views are printed.
 */
package com.telbetro.gif;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ContentServer;

/**
 * Starts the app the way Android does: the manifest's launcher activity, then every activity it starts, with the
 * content server stand-in running. Writes target/screenshot.png and prints the texts on screen.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ContentServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // resolveActivity names the launcher class, and setting it explicitly gives the loop a
        // component whose class it can load by name.
        intent.setClassName(context, context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // The chain also stops at an intent without a component, such as an implicit one, because
        // there is no class to build from it.
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            // Only the next started activity is followed; any later ones the same screen started
            // are ignored.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        // The qualifiers fix a 411×891 dp screen at xhdpi (2×), so the decor view and the bitmap
        // are 822×1782 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + activity.getClass().getName() + "; screenshot " + file.getAbsolutePath());
        printTexts(root);
    }

    /** Runs the main looper until the answers of the content server have arrived and been shown. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of idle plus a 100 ms sleep give background threads at least three seconds
        // to post their results onto the main looper.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // A last idle runs whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
