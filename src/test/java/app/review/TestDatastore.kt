package app.review

import android.content.Context
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.SelectedExamData

/** A Datastore as DI builds it, on the test application's files and preferences. */
fun testDatastore(context: Context): Datastore {
    val selected = SelectedExamData(context)
    return app.datastore.testDatastore(context, selected, AppPreferences(context, selected))
}
