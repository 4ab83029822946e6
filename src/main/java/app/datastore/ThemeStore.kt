package app.datastore

/**
 * DI index 19, handed to the sign-up, log-in and exam-picker presenters with the Datastore and the
 * selected exam; nothing in the tree calls a member of it.
 */
class ThemeStore(val datastore: Datastore, val selectedExamData: SelectedExamData)
