// Declaration-level stand-in for a kotlin-reflect internal type used by the copy in app/types/jvm.
package app.dispatch;

public final class ArgumentChecks {

    public static void check(int code, String name) {
    }

}
