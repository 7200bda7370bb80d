/*
 * Process-wide image loader setup that runs once in Application.onCreate, before any activity, so
 * later Fresco views and Picasso calls find initialised singletons.
 */
package com.telbetro.gif;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.squareup.picasso.Picasso;

/**
 * Sets up the two image loaders before any screen opens: Fresco for the animated GIF views and
 * Picasso for every list and preview.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Encoded images are kept in Java buffers, which need none of Fresco's native libraries.
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(this);
        config.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        // Fresco must be initialised before any Drawee view is inflated, which this early call
        // guarantees.
        Fresco.initialize(this, config.build());
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // Picasso keeps one instance per process; a second Application (as under tests) keeps it.
        }
    }
}
