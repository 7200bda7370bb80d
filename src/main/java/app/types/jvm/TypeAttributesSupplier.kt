/*
 * Supplies the erased form of a type parameter: each call copies the attributes twice, first
 * setting the default type from the current classifier (null when there is none), then the raw
 * flag from flagSource, and passes the result with the type parameter to the resolver's eraser.
 */
package app.types.jvm

import app.descriptors.TypeParameter
import app.model.ClassifierType
import app.resolver.TypeResolver
import app.runtime.RuntimeClassifierType
import app.types.ClassifierSource
import app.types.TypeEraser

class TypeAttributesSupplier(
    val context: TypeResolver,
    val typeParameter: TypeParameter,
    val attributes: TypeAttributes,
    val classifierSupplier: ClassifierSource,
    val flagSource: ClassifierType,
) : () -> Any? {

    override operator fun invoke(): Any? {
        val eraser = context.eraser as TypeEraser
        val classifier = classifierSupplier.classifier()
        return eraser.erase(
            typeParameter,
            attributes.copyWith(newDefaultType = classifier?.defaultType())
                .copyWith(newIsRaw = (flagSource as RuntimeClassifierType).isRaw()),
        )
    }
}
