package X9

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import app.accountdetails.AccountDetailsViewState
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.settings.ExamVersionUpdateSource
import app.settings.findSubscription
import app.ui2.DateTimeKt
import com.cyriro.android.api.common.ParseUser
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import presentation.AccountDetailsState

/**
 * The account details screen's view model (SwitchingProvider group 1 case 8; the first commit's
 * view-model map calls its provider accountDeletionConfirmProvider): the signed-in user, the
 * selected exam's subscription, the name being edited and the account's deletion request.
 */
class AccountDetailsViewModel(
    val labels: ResourceLabels,
    val datastore: Datastore,
    resources: Resources,
    val selectedExamData: SelectedExamData,
    themeProvider: ExamVersionUpdateSource,
    clock: DateTimeKt,
) : ViewModel() {

    /** The name typed in the name field. */
    val nameInput: BehaviorSubject<String> = BehaviorSubject.create()

    /** Whether the new name is on its way to the backend (the screen takes no input meanwhile). */
    val saving: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val savedName: String get() = datastore.currentUser?.let(::nameOf) ?: ""

    val details: Observable<AccountDetailsState> =
        Observable.combineLatest(datastore.parseUserFlow, selectedExamData.examMetadataFlow) { user, exam ->
            AccountDetailsState(nameOf(user), user.email, exam.name)
        }

    val viewStates: Observable<AccountDetailsViewState> = Observable.combineLatest(
        datastore.parseUserFlow, selectedExamData.examMetadataFlow, datastore.userMetadataFlow,
        nameInput, saving,
    ) { user, exam, subscriptions, name, saving ->
        val subscription = subscriptions.findSubscription(exam.compositeKey)
        val (primary, secondary) = labels.subscriptionLines(subscription)
        val requested = user.deleteRequestedDate
        val editing = name != nameOf(user)
        AccountDetailsViewState(
            showFieldError = editing && name.isBlank(),
            alertText = requested?.let(labels::deletionAlert) ?: "",
            showAlert = requested != null,
            primaryText = primary,
            secondaryText = secondary,
            showEditSubscription = subscription != null,
            showHelpCenter = true,
            showDeleteAccount = requested == null,
            showCancelAccountDeletion = requested != null,
            interactive = !saving,
            canSave = editing && name.isNotBlank(),
            canEditSubscription = labels.isManagedHere(subscription),
            canDeleteAccount = !editing,
        )
    }

    /** Saves the typed name: the first word as the first name, the rest as the last name. */
    fun saveName(): Single<Unit> {
        val name = nameInput.value.orEmpty().trim()
        val first = name.substringBefore(' ')
        val last = name.substringAfter(' ', "").trim()
        return datastore.saveUserName(first, last)
            .doOnSubscribe { saving.onNext(true) }
            .doFinally { saving.onNext(false) }
            .subscribeOn(datastore.ioScheduler)
    }

    private fun nameOf(user: ParseUser): String =
        listOfNotNull(user.firstName, user.lastName).joinToString(" ").trim()
}
