// Declaration-level stand-in for a Firebase Crashlytics development-platform record, used by library-only code.
package platform;

public class PlatformInfo {
    public Object owner;
    public String name;
    public String version;
}
