// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.unity3d.services.store.core.api;

public class Store {

    public static void a(int id, String message) {
    }

}
