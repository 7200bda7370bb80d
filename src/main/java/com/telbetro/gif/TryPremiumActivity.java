/*
 * Builds a fixed list of three feature lines, shows it through MixedAdapter in a vertical
 * RecyclerView, and wires the close view; nothing is loaded from the network.
 */
package com.telbetro.gif;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.TryPremiumCloseListener;
import app.wishes.ui.MixedAdapter;

import java.util.ArrayList;

/**
 * Lists what the two purchases unlock. The close view finishes it.
 */
public class TryPremiumActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * Filled only in onCreate; each new instance starts empty, so the lines are not added twice.
     */
    public final ArrayList<CharSequence> premiumFeatures = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_try_premium);

        premiumFeatures.add("No ads on any screen");
        premiumFeatures.add("No watermark on your cards, cakes and frames");
        premiumFeatures.add("Save and share your creations as they are");

        recyclerView = findViewById(R.id.recyclerViewPremium);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MixedAdapter(this, premiumFeatures));
        findViewById(R.id.btnPremiumClose).setOnClickListener(new TryPremiumCloseListener(this, 0));
    }
}
