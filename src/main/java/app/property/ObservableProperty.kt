package app.property

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Implements the core logic of a property delegate for a read/write property that calls callback functions when changed.
 *
 * @param T the type of property value.
 * @param initialValue the initial value of the property.
 */
public abstract class ObservableProperty<T>(initialValue: T) : ReadWriteProperty<Any?, T> {
    /**
     * This is the only stored value; getValue returns it without calling any callback.
     */
    private var value = initialValue

    /**
     * The callback which is called before a property changes.
     *
     * @param property the property object.
     * @param oldValue the property value before the change.
     * @param newValue the property value after the change.
     * @return `true` if the value of the property can be changed to the new value, or `false` if the new
     *   value should be rejected and the property value should remain the same as before.
     */
    public open fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean = true

    /**
     * The callback which is called after the property changed to a new value.
     *
     * @param property the property object.
     * @param oldValue the property value before the change.
     * @param newValue the property value after the change.
     */
    public open fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {}

    public override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value
    }

    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = this.value
        // beforeChange sees the old value still in place. If it returns false, nothing is stored
        // and afterChange is not called. Setting an equal value still runs both callbacks.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        // The value is stored before afterChange, so getValue inside that callback already returns
        // the new value.
        this.value = value
        afterChange(property, oldValue, value)
    }
}
