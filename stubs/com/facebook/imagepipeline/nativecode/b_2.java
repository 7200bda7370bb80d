// Declaration-level stand-in for an obfuscated merged helper (null check, typeface file utilities), used by library-only code.
package com.facebook.imagepipeline.nativecode;

import android.content.Context;
import android.content.res.Resources;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;

public class b_2 {

    public static void l(Object reference, String message) {
    }

    public static File z(Context context) {
        return null;
    }

    public static boolean p(InputStream stream, File file) {
        return false;
    }

    public static boolean o(File file, Resources resources, int id) {
        return false;
    }

    public static void n(Closeable closeable) {
    }
}
