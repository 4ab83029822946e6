/*
 * Error codes that Moshi reads and writes under the JSON name in each @Json annotation; UNKNOWN
 * has no annotation, so Moshi uses its constant name.
 */
package app.error;

import com.squareup.moshi.Json;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorCode {
    @Json(name = "invalidLink")
    INVALID_LINK,

    @Json(name = "invalidPermission")
    INVALID_PERMISSION,

    @Json(name = "incorrectVersion")
    INCORRECT_VERSION,

    @Json(name = "noPremiumAccess")
    NO_PREMIUM_ACCESS,

    @Json(name = "notAvailable")
    NOT_AVAILABLE,

    @Json(name = "expired")
    EXPIRED,

    UNKNOWN,
    ;

    /**
     * Kotlin entries list built from values().
     */
    private static final EnumEntries<ErrorCode> ENTRIES = EnumEntriesKt.enumEntries(values());

}
