package ba

import androidx.lifecycle.ViewModel
import app.analytics.tracking.AnalyticsTracker
import app.datastore.Datastore
import app.datastore.ElkLogger
import app.levelup.LevelUpStateMapper

/** A level label view model; nothing in the app shows it (only the DI builds it). */
class LabelHolder(
    mapper: LevelUpStateMapper,
    datastore: Datastore,
    elkLogger: ElkLogger,
    analytics: AnalyticsTracker,
) : ViewModel()
