// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.ironsource.sdk.controller;

public class m_2 {

    public static class b_2 {

        public b_2(String message, String params) {
        }

        public String a() {
            return null;
        }

    }

}
