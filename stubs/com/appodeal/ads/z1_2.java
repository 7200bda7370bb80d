// Stand-in for an Appodeal ads SDK internal: the token provider (declaration level).
package com.appodeal.ads;

import org.json.JSONObject;

public final class z1_2 {

    public static JSONObject c() {
        return new JSONObject();
    }
}
