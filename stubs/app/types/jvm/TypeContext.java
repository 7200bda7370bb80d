// Declaration-level stand-in for a kotlin-reflect internal type used by the copy in app/types/jvm.
package app.types.jvm;

public class TypeContext {
}
