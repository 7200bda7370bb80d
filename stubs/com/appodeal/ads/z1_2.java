// Declaration-level stand-in for an obfuscated Appodeal SDK token provider, used by library-only code.
package com.appodeal.ads;

import org.json.JSONObject;

public class z1_2 {
    public static JSONObject c() {
        return null;
    }
}
