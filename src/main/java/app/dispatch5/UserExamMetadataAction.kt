package app.dispatch5

import app.datastore.Datastore
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.MessageConfig
import com.cyriro.android.api.common.UserExamMetadata
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Once the backend holds the new message config, keeps it in the datastore's user exam metadata
 * and caches that for the exam.
 */
class UserExamMetadataAction(
    private val userExamMetadata: UserExamMetadata,
    private val messageConfig: MessageConfig,
    private val datastore: Datastore,
    private val examMetadata: ExamMetadata,
) : Function<Unit, Single<Unit>> {
    override fun apply(result: Unit): Single<Unit> {
        datastore.updateUserExamMetadata(userExamMetadata.copy(messageConfig = messageConfig))
        datastore.emitUserExamMetadata(examMetadata.compositeKey)
        return Single.just(Unit)
    }
}
