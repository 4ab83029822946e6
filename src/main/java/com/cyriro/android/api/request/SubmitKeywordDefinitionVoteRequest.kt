package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of functions/submitKeywordDefinitionVote: the changes a vote makes to a definition's like
 * and dislike counts (+1, 0 or -1 each).
 */
@JsonClass(generateAdapter = true)
data class SubmitKeywordDefinitionVoteRequest(
    @Json(name = "keyword") val keyword: String,
    @Json(name = "examGuid") val examGuid: String,
    @Json(name = "definition") val definition: String,
    @Json(name = "likeValue") val likeValue: Int,
    @Json(name = "dislikeValue") val dislikeValue: Int
)
