// Declaration-level stand-in for a kotlin-reflect internal type used by the copy in app/types/jvm.
package app.enums;

public final class EnumCodes {

    public static int hashOf(int code) {
        return 0;
    }

}
