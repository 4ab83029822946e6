package app.handler

import com.cyriro.android.util.AccessibleText

/** The fields of the sign-up form that can show an error. */
enum class FieldType { EMAIL }

/** A message shown on one field of the form. */
data class FieldError(val fieldType: FieldType, val text: AccessibleText)
