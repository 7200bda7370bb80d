/*
 * Immutable bundle describing how a JVM type is used: usage and flexibility codes, raw and
 * annotation-parameter flags, visited type parameters and a default type. Changes go through
 * copyWith or withFlexibility, which build new instances. Equality and hashing compare every field
 * except visitedTypeParameters, so instances that differ only in that set are equal.
 */
package app.types.jvm

import app.dispatch.ArgumentChecks
import app.enums.EnumCodes
import app.names.TypeNames
import app.types.BaseTypeAttributes
import app.types.ConcreteType

class TypeAttributes(
    val howThisTypeIsUsed: Int,
    val flexibility: Int,
    val isRaw: Boolean,
    val isForAnnotationParameter: Boolean,
    val visitedTypeParameters: Set<*>?,
    val defaultType: ConcreteType?,
) : BaseTypeAttributes() {
    // Uses the default flexibility 1.
    constructor(
        howThisTypeIsUsed: Int,
        isRaw: Boolean = false,
        isForAnnotationParameter: Boolean = false,
        visitedTypeParameters: Set<*>? = null,
    ) : this(howThisTypeIsUsed, 1, isRaw, isForAnnotationParameter, visitedTypeParameters, null)

    /**
     * These checks run for every instance, including those made by the secondary constructor,
     * copyWith and withFlexibility.
     */
    init {
        ArgumentChecks.check(howThisTypeIsUsed, "howThisTypeIsUsed")
        ArgumentChecks.check(flexibility, "flexibility")
    }

    /**
     * @return a new copy of these [TypeAttributes] where some properties have been changed.
     */
    fun copyWith(
        newHowThisTypeIsUsed: Int = this.howThisTypeIsUsed,
        newFlexibility: Int = this.flexibility,
        newIsRaw: Boolean = this.isRaw,
        newIsForAnnotationParameter: Boolean = this.isForAnnotationParameter,
        newVisitedTypeParameters: Set<*>? = this.visitedTypeParameters,
        newDefaultType: ConcreteType? = this.defaultType,
    ): TypeAttributes {
        // The new codes are checked here and then again by init in the primary constructor, so an
        // invalid code fails before any new object is built.
        ArgumentChecks.check(newHowThisTypeIsUsed, "howThisTypeIsUsed")
        ArgumentChecks.check(newFlexibility, "flexibility")

        return TypeAttributes(
            newHowThisTypeIsUsed, newFlexibility, newIsRaw, newIsForAnnotationParameter,
            newVisitedTypeParameters, newDefaultType,
        )
    }

    fun withFlexibility(newFlexibility: Int): TypeAttributes {
        ArgumentChecks.check(newFlexibility, "flexibility")

        // All other fields, including visitedTypeParameters and defaultType, carry over unchanged
        // through copyWith's defaults.
        return copyWith(newFlexibility = newFlexibility)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TypeAttributes) return false

        return other.defaultType == this.defaultType &&
                other.howThisTypeIsUsed == this.howThisTypeIsUsed &&
                other.flexibility == this.flexibility &&
                other.isRaw == this.isRaw &&
                other.isForAnnotationParameter == this.isForAnnotationParameter
    }

    override fun hashCode(): Int {
        // A null defaultType hashes to 0. Each later step computes result*32 + next, wrapping on
        // Int overflow; with a null default, codes hashing to 1 and 2, isRaw true and the
        // annotation flag false, the steps give 1, 34, 1089 and 34848.
        var result = defaultType.hashCode()
        result += 31 * result + EnumCodes.hashOf(howThisTypeIsUsed)
        result += 31 * result + EnumCodes.hashOf(flexibility)
        result += 31 * result + (if (isRaw) 1 else 0)
        result += 31 * result + (if (isForAnnotationParameter) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "JavaTypeAttributes(" +
                "howThisTypeIsUsed=${TypeNames.howThisTypeIsUsedName(howThisTypeIsUsed)}, " +
                "flexibility=${TypeNames.flexibilityName(flexibility)}, " +
                "isRaw=$isRaw, " +
                "isForAnnotationParameter=$isForAnnotationParameter, " +
                "visitedTypeParameters=$visitedTypeParameters, " +
                "defaultType=$defaultType" +
                ")"
    }
}
