package app.mime;

import android.webkit.MimeTypeMap;

import java.util.Map;

import collect.MapBuilder;

public abstract class HeifMimeTypes {

    public static final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

    /** File extension to MIME type for HEIF images. */
    public static final Map heifMimeMap;

    static {
        MapBuilder.of("image/heif", "heif", "image/heic", "heic");
        heifMimeMap = MapBuilder.of("heif", "image/heif", "heic", "image/heic");
    }
}
