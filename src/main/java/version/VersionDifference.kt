package version

/**
 * How far a newer exam version is from the current one, as ExamVersion.differenceFrom sees it:
 * the highest part (major, then minor, then patch) that went up, or NONE.
 */
enum class VersionDifference {
    MAJOR,
    MINOR,
    PATCH,
    NONE
}
