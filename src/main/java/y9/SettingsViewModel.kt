package y9

import androidx.lifecycle.ViewModel
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.levelup.LevelUpStateMapper
import app.ui2.DateTimeKt

/** The settings view model; the settings tab shows SettingsTabReducer, so only the DI builds this one. */
class SettingsViewModel(
    mapper: LevelUpStateMapper,
    datastore: Datastore,
    clock: DateTimeKt,
    selectedExamData: SelectedExamData,
) : ViewModel()
