/*
 * Wraps a class descriptor as a function over a type refiner: invoking it looks the descriptor up
 * through ClassLookup when one was given, skips the lookup for null, and always returns null.
 */
package app.types.jvm

import app.descriptors.ClassInfo
import app.refine.TypeRefiner
import app.resolve.ClassLookup
import app.types.ConcreteType

class RefinerAction(
    val classDescriptor: ClassInfo?,
    attributes: TypeAttributes,
    context: TypeContext,
    defaultType: ConcreteType?,
) : (TypeRefiner) -> ConcreteType? {

    override operator fun invoke(kotlinTypeRefiner: TypeRefiner): ConcreteType? {
        // Only the class is looked up; no refined type is produced.
        val descriptor: ClassInfo? = classDescriptor
        if (descriptor != null) {
            ClassLookup.lookup(descriptor)
        }
        return null
    }
}
