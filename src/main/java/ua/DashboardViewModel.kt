package ua

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.tracking.AnalyticsTracker
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.deeplink.DeepLinkSource
import app.ui2.DateTimeKt
import io.reactivex.rxjava3.core.Scheduler

/** The dashboard's view model; the dashboard (DashboardFragment) shows no view model, so only the DI builds it. */
class DashboardViewModel(
    helper: DashboardHelper,
    datastore: Datastore,
    selectedExamData: SelectedExamData,
    deepLinkSource: DeepLinkSource,
    clock: DateTimeKt,
    ioScheduler: Scheduler,
    analytics: AnalyticsTracker,
    owner: SavedStateHandle,
) : ViewModel()
