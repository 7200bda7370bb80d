// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.ironsource;

import android.view.View;
import android.view.ViewGroup;

public class yc_2 {

    public ViewGroup c;
    public View d;

}
