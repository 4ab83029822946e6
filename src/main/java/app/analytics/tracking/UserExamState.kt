/*
 * Keeps the selected exam data plus a current user, null until assigned.
 */
package app.analytics.tracking

import app.datastore.SelectedExamData
import com.cyriro.android.api.common.ParseUser

class UserExamState(
    val selectedExamData: SelectedExamData
) {
    var user: ParseUser? = null
}
