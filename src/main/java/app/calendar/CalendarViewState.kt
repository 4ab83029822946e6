package app.calendar

/**
 * The study tab's two-week calendar state that `GalveVanViewState` carries; the tab's fragment and
 * view model that would fill it are not in the tree, so it holds nothing yet and compares by identity.
 */
class CalendarViewState
