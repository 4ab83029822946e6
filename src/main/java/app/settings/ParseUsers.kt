package app.settings

import com.cyriro.android.api.common.ParseUser

/** First and last name joined by a space, or null when the user gave neither. */
fun ParseUser.displayName(): String? =
    listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ").ifBlank { null }
