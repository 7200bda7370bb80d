// Declaration-level stand-in for the stdlib property reference type used by app/property/ObservableProperty.
package app.reflect;

public interface PropertyRef<T> {
}
