// Declaration-level stand-in for an obfuscated Appodeal SDK network-initialization interface, used by library-only code.
package com.appodeal.ads.initializing;

import java.util.ArrayList;
import java.util.List;

import com.appodeal.ads.AdNetworkBuilder;

import kotlin.Pair;
import kotlinx.coroutines.flow.StateFlow;

public interface a_2 {
    StateFlow<List<c_2>> a();

    void e(ArrayList<Pair<h_2, AdNetworkBuilder>> networks);
}
