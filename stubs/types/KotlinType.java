// Declaration-level stand-in for kotlin-reflect's type, used by library-only code.
package types;

public interface KotlinType {
    TypeConstructor getConstructor();
}
