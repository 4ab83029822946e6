/*
 * Pairs a Datastore with the currently selected exam data, immutably.
 */
package app.analytics.tracking

import app.datastore.Datastore
import app.datastore.SelectedExamData

class ExamDataHolder(
    val datastore: Datastore,
    val selectedExamData: SelectedExamData,
)
