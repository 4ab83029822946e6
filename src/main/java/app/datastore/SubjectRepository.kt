package app.datastore

/**
 * DI index 30, handed to the exam subject-list view models with the Datastore; nothing in the tree
 * calls a member of it.
 */
class SubjectRepository(val datastore: Datastore)
