/*
 * Prepends "(raw) " to text, so "List" becomes "(raw) List".
 */
package app.types.jvm

val RawTypePrefixer: (String) -> String = { text: String -> "(raw) $text" }
