// Declaration-level stand-in for a kotlin-reflect internal type used by the copy in app/types/jvm.
package app.names;

public final class TypeNames {

    public static String howThisTypeIsUsedName(int code) {
        return null;
    }

    public static String flexibilityName(int code) {
        return null;
    }

}
