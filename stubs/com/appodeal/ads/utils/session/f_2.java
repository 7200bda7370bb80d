// Declaration-level stand-in for an obfuscated Appodeal SDK session manager, used by library-only code.
package com.appodeal.ads.utils.session;

public class f_2 {
    public Session e() {
        return null;
    }

    public static class Session {
        public SessionId b;
    }

    public static class SessionId {
        public String b;
    }
}
