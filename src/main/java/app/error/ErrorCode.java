package app.error;

import app.collections.EnumEntryList;
import app.enums.EnumEntries;
import app.serialization.SerializedName;

/**
 * Each constant except UNKNOWN carries a serialized name, so UNKNOWN has no serialized form of its
 * own.
 */
public enum ErrorCode {
    @SerializedName(name = "invalidLink")
    INVALID_LINK,

    @SerializedName(name = "invalidPermission")
    INVALID_PERMISSION,

    @SerializedName(name = "incorrectVersion")
    INCORRECT_VERSION,

    @SerializedName(name = "noPremiumAccess")
    NO_PREMIUM_ACCESS,

    @SerializedName(name = "notAvailable")
    NOT_AVAILABLE,

    @SerializedName(name = "expired")
    EXPIRED,

    UNKNOWN,
    ;

    /**
     * Entries follow declaration order, so reordering the constants changes their positions in
     * this list.
     */
    private static final EnumEntryList ENTRIES = EnumEntries.of(values());

}
