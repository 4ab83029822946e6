package app.dispatch4

import androidx.lifecycle.SavedStateHandle
import app.datastore.Datastore
import app.datastore.SelectedExamData
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.UserData
import app.di.AppComponent
import app.di.QuestionRow
import app.di.RetainedComponent
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import io.reactivex.rxjava3.functions.BiFunction
import java.time.ZoneOffset

/**
 * Merged callback; [kind] selects the body. Kind 29 ends an account sync (CachedDataTask 5): it
 * keeps the synced user data of the exam version [second] and its questions of the day in the
 * Datastore [first], caches each under the exam's keys and notes the sync time (epoch seconds,
 * UTC) under "UserDataLastSyncTime", which the next sync sends. Kind 27 is the view-model
 * component builder of LaunchComponent: the app component [first] and the retained one [second].
 */
class TokenStore(val kind: Int, val first: Any?, val second: Any?, val flag: Boolean) : BiFunction<Any, Any, Any>,
    ViewModelComponentBuilder {
    val appComponent: AppComponent get() = first as AppComponent
    val retainedComponent: RetainedComponent get() = second as RetainedComponent
    var savedStateHandle: SavedStateHandle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { savedStateHandle = handle }

    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

    override fun build(): QuestionRow = QuestionRow(appComponent, retainedComponent, savedStateHandle!!)

    @Suppress("UNCHECKED_CAST")
    override fun apply(a: Any, b: Any): Any {
        val userData = a as UserData
        val qotd = b as List<Question>
        val datastore = first as Datastore
        val key = second as CompositeKey
        val persistence = datastore.persistence
        datastore.updateUserExamMetadata(userData.examMetadata)
        persistence.writeToStorage(userData.examMetadata, SelectedExamData.keyFor(key, "UserExamMetadata"))
        datastore.setQuizzes(userData.quizzes)
        persistence.writeArrayToStorage(SelectedExamData.keyFor(key, "Quizzes"), userData.quizzes.toTypedArray())
        val metrics = userData.globalQuestionMetrics.associateBy { it.questionSerial }
        datastore.globalQuestionMetrics = metrics
        datastore.globalQuestionMetricsSubject.onNext(metrics)
        persistence.writeArrayToStorage(SelectedExamData.keyFor(key, "GlobalQuestionMetrics"), userData.globalQuestionMetrics.toTypedArray())
        datastore.setQotdQuestions(qotd)
        persistence.writeArrayToStorage(SelectedExamData.keyFor(key, "Qotd"), qotd.toTypedArray())
        val syncedAt = datastore.dateTime.currentDateTime().toEpochSecond(ZoneOffset.UTC)
        datastore.selectedExamData.prefs.edit().putLong(SelectedExamData.keyFor(key, "UserDataLastSyncTime"), syncedAt).apply()
        return userData
    }
}
