/*
 * Static helpers shared across screens: a sticky online flag, the request key, storage permission
 * and folder layout, the post-save dialog, and checks before picking images. Nothing is kept
 * between calls except isOnline. prepareStorage and getStorageDir agree on one folder tree under
 * the app's external files directory.
 */
package app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.gifs.ActionClickListener;

import com.appodeal.ads.NativeAd;
import com.appodeal.ads.nativead.NativeAdViewAppWall;
import com.squareup.picasso.Picasso;
import com.telbetro.gif.R;

import java.io.File;
import java.io.InputStream;

/**
 * Static helpers shared by the screens.
 */
public class AppUtils {

    /**
     * Set to true by any screen that has seen a connected network; nothing sets it back to false.
     */
    public static boolean isOnline;

    /**
     * Sets isOnline when the device reports a connected network.
     */
    public static void checkNetwork(Context context) {
        // getAllNetworkInfo is called twice, once for the null test and once for the loop.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getAllNetworkInfo() == null) {
            return;
        }
        // The first connected network sets the flag and returns. With no connected network, the
        // flag keeps its previous value.
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                isOnline = true;
                return;
            }
        }
    }

    /**
     * The key_hash form value of every request.
     */
    public static String getApiKey(Context context) {
        // The context is ignored, and the same string comes back every time.
        return "wishes-app";
    }

    /**
     * True when the app may write its folders. Below API 29 that needs the storage permission,
     * which is requested with code 145 when missing; callers resume in onRequestPermissionsResult.
     */
    public static boolean checkPermission(Activity activity) {
        // From API 29 up it returns true without checking any permission.
        if (Build.VERSION.SDK_INT >= 29) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous, so false comes back at once, before the user answers.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 145);
        return false;
    }

    public static void prepareStorage(Context context) {
        // mkdirs also creates missing parents, such as "Birthday Wishes" for "GIF" or "sub" for
        // "sub/backgrounds". Its false result for an existing folder is ignored, so repeat calls
        // do no harm.
        getStorageDir(context, "main", "").mkdirs();
        getStorageDir(context, "gif", "").mkdirs();
        getStorageDir(context, "sub", "backgrounds").mkdirs();
        getStorageDir(context, "sub", "stickers").mkdirs();
        getStorageDir(context, "sub", "frames").mkdirs();
        getStorageDir(context, "sub", "namecakes").mkdirs();
        getStorageDir(context, "sub", "photocakes").mkdirs();
    }

    /**
     * "main" is the folder of saved images that Downloads lists, "gif" the downloaded GIFs inside
     * it, and "sub" the download caches, kept outside "main".
     */
    public static File getStorageDir(Context context, String area, String sub) {
        // getExternalFilesDir can return null; new File(null, child) is then just the relative
        // path child.
        File base = context.getExternalFilesDir(null);
        File main = new File(base, "Birthday Wishes");
        // For example, ("sub", "frames") gives base/sub/frames and ("gif", x) gives base/Birthday
        // Wishes/GIF. sub is read only in the default branch, which every area other than "main"
        // and "gif" reaches.
        switch (area) {
            case "main":
                return main;
            case "gif":
                return new File(main, "GIF");
            default:
                return new File(new File(base, "sub"), sub);
        }
    }

    /**
     * The dialog after a save or download. The native ad is shown only when one was cached.
     */
    public static void showDownloadedDialog(Context context, File file, NativeAd nativeAd) {
        // A null file produces only a toast and no dialog.
        if (file == null) {
            Toast.makeText(context, "Download failed. Please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_saved_image, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imgSavedImage);
        // Picasso loads asynchronously, so the dialog may show before the image fills in.
        Picasso.get().load(file).into(imageView);
        FrameLayout adLayout = (FrameLayout) view.findViewById(R.id.frameSavedNativeAd);
        if (nativeAd != null) {
            NativeAdViewAppWall adView = new NativeAdViewAppWall(context);
            // The cached ad is bound to a new ad view, which is added to the frame.
            adView.registerView(nativeAd);
            adLayout.addView(adView);
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Image saved");
        builder.setView(view);
        // View hands the context and file to ActionClickListener. Close has no listener, so the
        // dialog button only dismisses.
        builder.setPositiveButton("View", new ActionClickListener(context, file));
        builder.setNegativeButton("Close", null);
        builder.show();
    }

    public static boolean isPlayStoreInstalled(Context context) {
        try {
            // Flags 0 is enough, because only whether the package exists matters;
            // NameNotFoundException means it does not.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when reading the image needs READ_EXTERNAL_STORAGE: it is not granted and the URI
     * cannot be opened without it.
     */
    public static boolean needsStoragePermission(Context context, Uri uri) {
        // Below API 23 there are no runtime permissions, so nothing is needed.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            // The stream is opened only to test access and closed at once. Any exception counts as
            // needing the permission, and a null stream counts as readable.
            InputStream stream = context.getContentResolver().openInputStream(uri);
            if (stream != null) {
                stream.close();
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * True when the manifest asks for CAMERA and it is not granted yet.
     */
    public static boolean needsCameraPermission(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        try {
            // GET_PERMISSIONS fills requestedPermissions. A manifest without a CAMERA entry leads
            // to false.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        // The first CAMERA entry decides the result.
                        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Chooser of the gallery and, when there is an external cache folder, the camera writing to
     * pickImageResult.jpeg there. The result comes back with request code 200.
     */
    public static void startPickImageActivity(Activity activity) {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        Intent chooser = Intent.createChooser(galleryIntent, "Select source");
        // When there is no external cache folder, the chooser offers only the gallery.
        File externalCacheDir = activity.getExternalCacheDir();
        if (externalCacheDir != null) {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(externalCacheDir.getPath(), "pickImageResult.jpeg")));
            // EXTRA_INITIAL_INTENTS lists the camera next to the apps that answer the gallery
            // intent.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
        }
        activity.startActivityForResult(chooser, 200);
    }
}
