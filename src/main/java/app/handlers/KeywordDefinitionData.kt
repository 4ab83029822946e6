/*
 * Pairs a keyword tap event with a KeywordDefinition as one value.
 */
package app.handlers

import com.cyriro.android.api.response.KeywordDefinition

data class KeywordDefinitionData(
    val tapEvent: KeywordTapEvent,
    val keywordDefinition: KeywordDefinition
)
