/*
 * Wraps a File given at construction together with Bitmap and Drawable fields. Getters expose only
 * the file and the drawable.
 */
package com.telbetro.gif.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class ImageHolder {
    private File file;
    private Bitmap bitmap;
    private Drawable drawable;

    public ImageHolder(File file) {
        this.file = file;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public File getFile() {
        return file;
    }
}
