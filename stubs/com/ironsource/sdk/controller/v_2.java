// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.ironsource.sdk.controller;

public class v_2 {

    public Sender T;

    public String r() {
        return null;
    }

    public static class Sender {

        public void a(String message) {
        }

    }

}
