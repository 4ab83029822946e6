/*
 * Wraps a Spanned so that equality and hash code depend only on its plain text; two values that
 * differ only in their styling spans compare equal.
 */
package app.ui2

import android.text.Spanned

class EquatableSpanned(val spanned: Spanned) {
    override fun equals(other: Any?) = other != null &&
        other is EquatableSpanned &&
        other.spanned.toString() == spanned.toString()

    override fun hashCode() = spanned.toString().hashCode()

    override fun toString() = "EquatableSpanned(spanned=$spanned)"
}
