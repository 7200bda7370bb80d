// Declaration-level stand-in for a library-internal helper type used by library-only code (null check in app/emoji/EmojiEditTextHelper).
package com.facebook.imagepipeline.nativecode;

public class b_2 {

    public static void l(Object reference, String message) {
    }

}
