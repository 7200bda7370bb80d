// Declaration-level stand-in for the stdlib read/write delegate interface implemented by app/property/ObservableProperty.
package app.property;

import app.reflect.PropertyRef;

public interface PropertyDelegate<R, T> {

    T getValue(R thisRef, PropertyRef<?> property);

    void setValue(R thisRef, PropertyRef<?> property, T value);

}
