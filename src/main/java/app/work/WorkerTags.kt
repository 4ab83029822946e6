/*
 * Holds one shared WorkManager log tag, built when the object is first accessed.
 */
package app.work

import androidx.work.Logger

object WorkerTags {
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
