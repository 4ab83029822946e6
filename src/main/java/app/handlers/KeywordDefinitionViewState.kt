/*
 * Holds the definition sheet's visibility flag, its data (nullable) and rating.
 */
package app.handlers

import app.keyword.KeywordDefinitionRating

data class KeywordDefinitionViewState(
    val isKeywordDefinitionSheetVisible: Boolean,
    val keywordDefinitionData: KeywordDefinitionData?,
    val rating: KeywordDefinitionRating
)
