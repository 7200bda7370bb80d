// Stand-in for the colour picker library's renderer factory (1 = flower wheel, 2 = simple wheel) and a layout-direction helper.
package com.appodeal.ads;

import android.view.View;

import ui.WheelRenderer;

public final class t3_2 {

    public static WheelRenderer K(int type) {
        return new WheelRenderer(type == 1);
    }

    public static boolean L(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
