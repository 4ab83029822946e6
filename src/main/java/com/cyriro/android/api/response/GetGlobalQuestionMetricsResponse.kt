/*
 * Holds a response body whose one required "results" key carries a list of GlobalQuestionMetric
 * entries.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.GlobalQuestionMetric
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetGlobalQuestionMetricsResponse(

        @Json(name = "results")
        val results: List<GlobalQuestionMetric>
)
