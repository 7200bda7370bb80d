// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.ironsource.mediationsdk.testSuite;

import android.view.ViewGroup;

public class TestSuiteActivity {

    public ViewGroup container;

}
