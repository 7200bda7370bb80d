/*
 * Maps the HEIF and HEIC file extensions to their MIME types; keys are lowercase, so an extension
 * like HEIC finds nothing unless lowered first.
 */
package app.mime;

import android.webkit.MimeTypeMap;

import java.util.Map;

import com.facebook.common.internal.ImmutableMap;

public abstract class HeifMimeTypes {

    public static final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

    /** File extension to MIME type for HEIF images. */
    public static final Map heifMimeMap;

    static {
        ImmutableMap.of("image/heif", "heif", "image/heic", "heic");
        heifMimeMap = ImmutableMap.of("heif", "image/heif", "heic", "image/heic");
    }
}
