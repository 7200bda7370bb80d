/*
 * Lists the images saved under the app's main storage folder in a two-column staggered grid, or
 * shows an error message when there are none. onViewCreated only binds views; loading happens in
 * onResume once items is empty and storage permission holds, and again after a grant in
 * onRequestPermissionsResult. loadSavedFiles fills items and sets a new CardsAdapter in save mode.
 * The swipe-to-refresh layout is disabled, so pulling never triggers a reload.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wishes.ui.CardsAdapter;
import com.telbetro.gif.R;
import com.telbetro.gif.model.ImageHolder;
import app.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class SavedImagesFragment extends Fragment {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout errorLayout;
    public TextView errorText;
    /**
     * Holds one ImageHolder per listed file; onResume checks its size so a screen that already has
     * items is not loaded again.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Log tag, the fully qualified class name.
     */
    public final String tag = SavedImagesFragment.class.getName();

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_saved, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getActivity().getSharedPreferences("myPref", Context.MODE_PRIVATE).edit();
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewSave);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBarSave);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(staggeredGridLayoutManager);
        this.errorLayout = (LinearLayout) view.findViewById(R.id.layoutError);
        this.errorText = (TextView) view.findViewById(R.id.txtError);
        this.refreshLayout.setEnabled(false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        if (this.items.size() == 0 && AppUtils.checkPermission(getActivity())) {
            loadSavedFiles();
        }
    }

    /**
     * prepareStorage runs before the folder is listed. Top-level files are added directly, and
     * each subfolder adds every entry it holds, one level deep, so main/a.png and
     * main/birthday/b.png both appear.
     */
    public final void loadSavedFiles() {
        AppUtils.prepareStorage(getActivity());
        File[] listFiles = AppUtils.getStorageDir(getActivity(), "main", "").listFiles();
        int length = listFiles.length;
        int i = 0;
        if (length > 0) {
            while (i < listFiles.length) {
                if (listFiles[i].isDirectory()) {
                    File[] innerFiles = listFiles[i].listFiles();
                    for (int j = 0; j < innerFiles.length; j++) {
                        this.items.add(new ImageHolder(innerFiles[j]));
                    }
                } else {
                    this.items.add(new ImageHolder(listFiles[i]));
                }
                i++;
            }
        }
        // Any entries give a new CardsAdapter with raw_image rows and hide the error layout; zero
        // entries hide the list and show the message instead.
        if (this.items.size() > 0) {
            CardsAdapter cardsAdapter = new CardsAdapter(getActivity(), R.layout.raw_image, this.items, "save", "", 0);
            this.recyclerView.setAdapter(cardsAdapter);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.errorLayout.setVisibility(View.GONE);
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.errorText.setText("There are no items to display :( ");
        this.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Logs the permission name and its result code before preparing storage and reloading.
            Log.v(this.tag, "Permission: " + permissions[0] + "was " + grantResults[0]);
            AppUtils.prepareStorage(getActivity());
            loadSavedFiles();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Accept Permission");
        builder.setMessage("App need to access storage permission for download or share image. Please go to settings and allow storage permission");
        // On denial, a dialog explains why the permission is needed. Allow is handled by
        // SettingsDialogClickHandler with code 8, and Cancel just closes.
        builder.setPositiveButton("Allow", new SettingsDialogClickHandler(this, 8));
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }
}
