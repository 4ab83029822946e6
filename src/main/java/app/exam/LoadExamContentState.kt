package app.exam

/**
 * Where loading the picked version's content stands.
 */
enum class LoadExamContentState {
    IDLE,
    LOADING,
    LOADED,
    FAILED
}
