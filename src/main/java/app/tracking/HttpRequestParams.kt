/*
 * Holds the body and headers of a tracking request. Two instances are equal when both match, and
 * hashing and toString also include the fixed /track path.
 */
package app.tracking

class HttpRequestParams(
    val body: String?,
    val headers: Map<String, String>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpRequestParams) return false
        return headers == other.headers && body == other.body
    }

    override fun hashCode(): Int {
        val result = "/track".hashCode() * 31 + headers.hashCode()
        return result * 31 + (body?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "HttpRequestParams(path=/track, headers=$headers, body=$body)"
}
