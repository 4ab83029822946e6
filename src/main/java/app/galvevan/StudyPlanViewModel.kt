package app.galvevan

import androidx.lifecycle.ViewModel
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.qotd.QotdSource
import app.ui2.DateTimeKt
import app.ui2.ReferralMessageManager
import features.FeatureRegistry
import q8.ExamDataRepository

/** The study tab's view model; the study tab's fragment is not in the tree, so only the DI builds it. */
class StudyPlanViewModel(
    repository: ExamDataRepository,
    datastore: Datastore,
    qotdSource: QotdSource,
    selectedExamData: SelectedExamData,
    clock: DateTimeKt,
    sideEffects: ReferralMessageManager,
    clockProvider: FeatureRegistry,
) : ViewModel()
