package sheet

/** All: no filter applied yet; SelectedOnly: apply was tapped, the selection filters the list. */
enum class FilterMode {
    All,
    SelectedOnly,
}
