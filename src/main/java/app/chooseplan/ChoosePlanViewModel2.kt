/*
 * Drives the choose-plan screen from one PlanState, seeded in init from the saved "Params"
 * argument, which feeds two derivations. mapInput turns the state into a navigation target,
 * checking a stored purchase first, then the quiz retry choice, then the pending plan action.
 * processItem turns the same state into a ChoosePlanViewState: comparison table rows (one layout
 * for onboarding, another otherwise), a header plus one price row per product, and the
 * purchase-button and loading flags. trackUpgradeViewed reads the current state's prior screen and
 * subscription and sends an "Upgrade Viewed" analytics event, leaving out properties whose values
 * are null.
 */
package app.chooseplan

import androidx.lifecycle.SavedStateHandle
import app.analytics.PriorScreen
import app.analytics.tracking.AnalyticsTracker
import app.analytics.tracking.UpgradeScreen
import app.billing.BillingPeriod
import app.billing.billingPeriod
import app.billing.formattedPrice
import app.billing.periodCount
import app.billing.periodUnit
import app.billing.priceMicros
import app.billing.pricingPhase
import app.chooseplan.model.Close
import app.chooseplan.model.CloseRequested
import app.chooseplan.model.ComparisonRow
import app.chooseplan.model.ContinueQuiz
import app.chooseplan.model.CountRow
import app.chooseplan.model.IconRow
import app.chooseplan.model.Loading
import app.chooseplan.model.MessageAction
import app.chooseplan.model.MessageResult
import app.chooseplan.model.NoAction
import app.chooseplan.model.NoNavigation
import app.chooseplan.model.Processing
import app.chooseplan.model.PurchaseAction
import app.chooseplan.model.PurchaseRequested
import app.chooseplan.model.PurchaseScreen
import app.chooseplan.model.Restoring
import app.chooseplan.model.RetryQuiz
import app.chooseplan.model.SectionRow
import app.chooseplan.model.ToggleRow
import app.chooseplan.model.VerificationFailed
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.ui.base.BaseViewModel
import app.util.EmailUtils
import com.cyriro.android.api.ParcelablePurchase
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.chooseplan.verificationfailed.VerificationFailedParams
import com.cyriro.android.util.AccessibleText
import java.text.NumberFormat
import java.time.temporal.ChronoUnit
import java.util.Currency
import kotlin.NoWhenBranchMatchedException
import kotlin.math.roundToInt
import p5.Analytics
import p5.EventBuilder

/**
 * labels is read in processItem and analytics in init and trackUpgradeViewed; the state type
 * flowing through the base class is PlanState.
 */
class ChoosePlanViewModel2(
    savedStateHandle: SavedStateHandle,
    val labels: AccessibleTextFormatter,
    val datastore: Datastore,
    val analytics: AnalyticsTracker,
    val appPreferences: AppPreferences,
    val selectedExamData: SelectedExamData
) : BaseViewModel<PlanState, Any, Any>() {

    init {
        // Throws IllegalArgumentException with this message when the handle holds no
        // ChoosePlanParams under the "Params" key, so the screen cannot start without its
        // arguments.
        val params = requireNotNull(savedStateHandle.get<ChoosePlanParams>("Params")) {
            "ChoosePlanParams is required to show the Choose Plan Screen"
        }

        // The upgrade-modal event goes out only for the non-onboarding entry; an onboarding entry
        // opens the screen without sending it.
        if (!params.isOnboarding) {
            analytics.customerIOWrapper.trackEvent("Upgrade Modal")
        }

        // The first state has no bundle, metadata, products or selection, so processItem yields
        // empty comparison and plan rows and a disabled purchase button until those fields are
        // filled.
        setInput(PlanState(
            params = params,
            appBundle = null,
            examMetadata = null,
            products = null,
            selectedPlan = null,
            quizRetryAction = QuizRetryAction.NONE,
            planAction = NoAction,
            purchase = null,
            comparisonTableIsVisible = false,
            subscription = null
        ))
    }

    // PlanState -> navigation
    override fun mapInput(state: PlanState): Any {
        state as PlanState

        // isOnboarding is carried into every VerificationFailed and PurchaseScreen target built
        // below.
        val isOnboarding = state.params.isOnboarding

        // A stored purchase that could not be verified goes to the verification failed screen
        state.purchase?.let { purchase ->
            return VerificationFailed(
                VerificationFailedParams(
                    isOnboarding = isOnboarding,
                    parcelablePurchase = ParcelablePurchase(purchase.originalJson, purchase.signature)
                )
            )
        }

        // Order matters: a stored purchase wins over a quiz choice, and a quiz choice wins over
        // any planAction, so RETRY with a pending PurchaseRequested still returns RetryQuiz.
        if (state.quizRetryAction == QuizRetryAction.RETRY) return RetryQuiz
        if (state.quizRetryAction == QuizRetryAction.CONTINUE) return ContinueQuiz

        // PurchaseAction takes the same verification-failed route as a stored purchase, wrapping
        // its JSON and signature; any action not matched here, such as Loading, gives
        // NoNavigation.
        return when (val action = state.planAction) {
            is MessageAction -> MessageResult(action.message)
            is PurchaseAction ->
                VerificationFailed(
                    VerificationFailedParams(
                        isOnboarding = isOnboarding,
                        parcelablePurchase = ParcelablePurchase(
                            action.purchase.originalJson,
                            action.purchase.signature
                        )
                    )
                )
            PurchaseRequested -> PurchaseScreen(isOnboarding)
            CloseRequested -> Close
            else -> NoNavigation
        }
    }

    // PlanState -> ChoosePlanViewState
    override fun processItem(state: PlanState): Any {
        state as PlanState

        val labels = labels
        val initialState = state
        val isOnboarding = initialState.params.isOnboarding
        val resources = labels.resources

        // Up here to enable smart casting
        val appBundle = initialState.appBundle
        val examMetadata = initialState.examMetadata

        // Text read aloud the same as it is shown
        fun sameText(text: String) = AccessibleText(text, text)

        // Text read aloud followed by the given suffix
        fun withSuffix(text: String, suffix: String) = AccessibleText(text, "$text, $suffix")

        // Four cases: onboarding and non-onboarding each get their own row layout, and either one
        // falls back to an empty list while the bundle or metadata is still null.
        val comparisonRows = when {
            isOnboarding && (appBundle == null || examMetadata == null) -> emptyList<Any>()
            isOnboarding -> {
                // Exams are counted once per examGuid, so two entries sharing a guid add 1 to
                // availableExamCount, not 2. The !! operators hold because the branch above
                // already returned an empty list when either value is null.
                val distinctExams = appBundle!!.exams.distinctBy { it.compositeKey.examGuid }
                val availableExamCount = distinctExams.size
                // A null mockExams list counts as zero premium mocks, which both skips the extra
                // row below and picks the other spoken text for the second section header.
                val premiumMockExamCount = examMetadata!!.mockExams?.count { it.isPremium } ?: 0

                // Rows are added in display order: a first section with its feature rows, a second
                // section, an optional premium-mock row, then the fixed icon rows.
                buildList<Any> {
                    addAll(
                        listOf(
                            SectionRow(
                                AccessibleText(
                                    resources.getString(2132017350),
                                    resources.getString(2132017351)
                                ),
                                false
                            ),
                            IconRow(
                                sameText(resources.getString(2132017345, (examMetadata.questionCount ?: 0).toString())),
                                2131231510
                            ),
                            IconRow(
                                sameText(resources.getString(2132017344)),
                                2131231510
                            ),
                            IconRow(
                                sameText(resources.getString(2132017341)),
                                2131231510
                            ),
                            // Single bundle row
                            IconRow(
                                sameText(resources.getString(2132017338, availableExamCount, appBundle.name)),
                                2131231510
                            ),
                            IconRow(
                                AccessibleText(
                                    resources.getString(2132017342),
                                    resources.getString(2132017343)
                                ),
                                2131231510
                            ),
                            SectionRow(
                                AccessibleText(
                                    resources.getString(2132017352),
                                    if (premiumMockExamCount > 0) {
                                        resources.getString(2132017354)
                                    } else {
                                        resources.getString(2132017353)
                                    }
                                ),
                                true
                            )
                        )
                    )

                    // With 3 premium mocks, getQuantityString picks the plural form for 3 and
                    // fills 3 into it; with 0 the row is left out entirely.
                    if (premiumMockExamCount > 0) {
                        add(
                            IconRow(
                                sameText(
                                    resources.getQuantityString(
                                        2131886085,
                                        premiumMockExamCount,
                                        premiumMockExamCount
                                    )
                                ),
                                2131231512
                            )
                        )
                    }

                    addAll(
                        listOf(
                            IconRow(
                                sameText(resources.getString(2132017361)),
                                2131231513
                            ),
                            IconRow(
                                sameText(resources.getString(2132017362)),
                                2131231514
                            ),
                            IconRow(
                                sameText(resources.getString(2132017363)),
                                2131231515
                            ),
                            IconRow(
                                sameText(resources.getString(2132017359)),
                                2131231511
                            ),
                            IconRow(
                                sameText(resources.getString(2132017364)),
                                2131231516
                            ),
                            IconRow(
                                sameText(resources.getString(2132017355)),
                                2131231509
                            )
                        )
                    )
                }
            }

            // Outside onboarding a missing bundle or metadata also gives an empty table; past this
            // branch both are smart-cast to non-null.
            appBundle == null || examMetadata == null -> emptyList<Any>()
            else -> {
                val distinctExams = appBundle.exams.distinctBy { it.compositeKey.examGuid }
                val availableExamCount = distinctExams.size
                val questionsHeader = resources.getString(2132017346)
                // In this layout every ComparisonRow marked true speaks labels.singularLabel after
                // its text and every one marked false speaks labels.pluralLabel, so the spoken
                // suffix follows the boolean; keep the two in step when adding rows.
                listOf(
                    ToggleRow(
                        AccessibleText(resources.getString(2132017339), resources.getString(2132017340)),
                        false
                    ),
                    CountRow(
                        withSuffix(
                            questionsHeader,
                            resources.getString(2132017337, examMetadata.solvedCount, examMetadata.questionCount ?: 0)
                        ),
                        examMetadata.solvedCount.toString(),
                        (examMetadata.questionCount ?: 0).toString()
                    ),
                    ComparisonRow(withSuffix(resources.getString(2132017347), labels.singularLabel), true),
                    ComparisonRow(withSuffix(resources.getString(2132017341), labels.singularLabel), true),
                    ComparisonRow(
                        withSuffix(
                            resources.getString(2132017338, availableExamCount, appBundle.name),
                            labels.singularLabel
                        ),
                        true
                    ),
                    ComparisonRow(
                        AccessibleText(
                            resources.getString(2132017342),
                            "${resources.getString(2132017343)}, ${labels.pluralLabel}"
                        ),
                        false
                    ),
                    ToggleRow(
                        AccessibleText(
                            resources.getString(2132017356),
                            if (examMetadata.isPaid) {
                                // Only the spoken text of this toggle depends on isPaid; the shown
                                // text is the same for paid and unpaid exams.
                                resources.getString(2132017358)
                            } else {
                                resources.getString(2132017357)
                            }
                        ),
                        true
                    ),
                    ComparisonRow(withSuffix(resources.getString(2132017361), labels.singularLabel), true),
                    ComparisonRow(withSuffix(resources.getString(2132017362), labels.singularLabel), true),
                    ComparisonRow(withSuffix(resources.getString(2132017363), labels.singularLabel), true),
                    ComparisonRow(withSuffix(resources.getString(2132017359), labels.pluralLabel), false),
                    ComparisonRow(withSuffix(resources.getString(2132017364), labels.pluralLabel), false),
                    ComparisonRow(withSuffix(resources.getString(2132017355), labels.pluralLabel), false),
                ).let { rows ->
                    // Extra row for paid exams
                    if (examMetadata.isPaid) {
                        // A paid exam appends one more row at the end, so its table is one row
                        // longer than an unpaid one.
                        rows + ComparisonRow(withSuffix(resources.getString(2132017360), labels.pluralLabel), false)
                    } else {
                        rows
                    }
                }
            }
        }

        val products = initialState.products
        val planRows = when {
            // Null products gives neither header nor plan rows, while an empty list gives the
            // header alone, since optionRows is then empty.
            products == null -> emptyList<Any>()
            else -> {
                // Lowest price among the products, used as the base for the discount
                val cheapestPriceInMicroUnits = products
                    .minByOrNull { it.priceMicros }
                    ?.let { it.priceMicros }
                    ?: 0L

                // The single header row always comes before the plan rows.
                val planHeaders = listOf(
                    SectionHeader(
                        titleText = resources.getString(2132017325),
                        subtitleText = resources.getString(2132017324)
                    )
                )

                // Each product becomes one row; its PlanOption is both the row's selection key and
                // the value compared with selectedPlan using ==, so selection relies on
                // PlanOption's equals.
                val optionRows = products.map { sku ->
                    val planOption = PlanOption(sku)

                    // Title and periodLabel are chosen by the billingPeriod constant's declaration
                    // position, so reordering BillingPeriod's constants changes which text each
                    // plan gets; any position past 2 throws.
                    val title = when (sku.billingPeriod.ordinal) {
                        0 -> resources.getString(2132017322)
                        1 -> resources.getString(2132017323)
                        2 -> resources.getString(2132017321)
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // monthsCount feeds both the discount ratio and the per-month price below; a
                    // periodUnit position past 1 throws.
                    val monthsCount = when (sku.periodUnit.ordinal) {
                        0 -> sku.periodCount
                        // periodCount is multiplied by 12 for the second period kind, so every plan is
                        // compared per month.
                        1 -> sku.periodCount * 12
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // For example, a priceMicros of 60,000,000 over 12 months against a cheapest value of
                    // 10,000,000 gives a ratio of 0.5 and shows "50%". The cheapest plan itself
                    // has a ratio of 1, which shows 0%.
                    val pricePerMonthRatio = sku.priceMicros.toFloat() / monthsCount / cheapestPriceInMicroUnits
                    val discountPercent = (1F - pricePerMonthRatio) * 100F
                    // roundToInt rounds to the nearest whole number, so a discount of 16.6 shows
                    // as 17%.
                    val percentDiscount = resources.getString(2132017330, "${discountPercent.roundToInt()}%")
                    // The discount badge is hidden only for MONTHLY, yet the percent text is still
                    // computed and passed to every row.
                    val discountVisible = sku.billingPeriod != BillingPeriod.MONTHLY

                    val isSelected = initialState.selectedPlan == planOption
                    // A discount is spoken only when visible, placed between the title and the
                    // formatted price text.
                    val discountSubstring = if (discountVisible) "$percentDiscount, " else ""
                    val periodLabel = when (sku.billingPeriod.ordinal) {
                        0 -> labels.firstLabel
                        1 -> labels.secondLabel
                        2 -> labels.thirdLabel
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val description =
                        "$title, $discountSubstring${resources.getString(2132017327, sku.formattedPrice, periodLabel)}"

                    // A null pricingPhase leaves the price text empty.
                    val plan = sku.pricingPhase?.let { pricingPhase ->
                        when (monthsCount) {
                            // A one-month plan shows the formattedPrice text as it is, with no per-month
                            // division.
                            1 -> sku.formattedPrice
                            else -> {
                                // Rounds up to the next cent: 59,990,000 micros over 12 months is
                                // 4.999 per month, so 499.9 is ceiled to 500 and shown as 5.00.
                                val pricePerMonth = Math.ceil(
                                    100 * (pricingPhase.priceAmountMicros.toFloat() / monthsCount / 1E06)
                                ) / 100.0
                                // The default-locale currency formatter gets the phase's currency
                                // code, so the symbol follows the product while digits and
                                // separators follow the device locale.
                                val formatter = NumberFormat.getCurrencyInstance().apply {
                                    currency = Currency.getInstance(pricingPhase.priceCurrencyCode)
                                }
                                formatter.format(pricePerMonth)
                            }
                        }
                    } ?: ""
                    // The per-month text, empty when pricingPhase is null, is formatted together
                    // with the period label.
                    val primary = resources.getString(2132017328, plan, periodLabel)

                    PremiumPlanPricePerMonthRow(
                        titleText = title,
                        pricePerMonthText = primary,
                        discountText = percentDiscount,
                        discountIsVisible = discountVisible,
                        priceText = sku.formattedPrice,
                        contentDescription = description,
                        isSelected = isSelected,
                        planOption = planOption
                    )
                }

                // The header comes first, then the plan rows in the order the products arrived.
                listOf(planHeaders, optionRows).flatten()
            }
        }

        // The button is off while no plan is chosen and during Loading, Restoring or any
        // Processing action, the same three action states that turn purchasing on below.
        val purchasePremiumIsEnabled = (when {
            initialState.selectedPlan == null -> false
            initialState.planAction == Loading -> false
            initialState.planAction == Restoring -> false
            initialState.planAction is Processing -> false
            else -> true
        })

        // purchasing goes into the view state's isLoading slot; unlike the button flag it ignores
        // whether a plan is selected.
        val purchasing = when {
            initialState.planAction == Loading -> true
            initialState.planAction == Restoring -> true
            initialState.planAction is Processing -> true
            else -> false
        }

        // Positional: ChoosePlanViewState is a Java class. The arguments are comparisonTableIsVisible,
        // comparisonTableRows, planRows, purchasePremiumIsEnabled, isOnboarding, isLoading,
        // tryFreeText and questionCountCalloutText.
        return ChoosePlanViewState(
            initialState.comparisonTableIsVisible,
            comparisonRows,
            planRows,
            purchasePremiumIsEnabled,
            isOnboarding,
            purchasing,
            resources.getString(2132017367, examMetadata?.solvedCount ?: 0),
            resources.getString(2132017315, examMetadata?.questionCount ?: 0)
        )
    }

    /**
     * Builds and sends one "Upgrade Viewed" event from the current state and the tracker's session
     * data; properties whose source value is null are left out rather than sent empty.
     */
    fun trackUpgradeViewed() {
        // A null priorScreen counts as ONBOARDING. The mapping goes by PriorScreen's declaration
        // position, so adding or reordering its constants shifts every mapping after that point;
        // positions above 11 throw.
        val priorScreen = when ((currentState().params.priorScreen ?: PriorScreen.ONBOARDING).ordinal) {
            0 -> UpgradeScreen.STUDY_TAB
            1 -> UpgradeScreen.STATS_TAB
            2 -> UpgradeScreen.STUDY_PLAN
            3 -> UpgradeScreen.COMPLETED_FREE_MODAL
            4 -> UpgradeScreen.MISSED_QUIZ
            5 -> UpgradeScreen.WEAKEST_QUIZ
            6 -> UpgradeScreen.CUSTOM_QUIZ
            7 -> UpgradeScreen.MOCK_EXAM
            8 -> UpgradeScreen.LEVEL_UP_QUIZ
            9 -> UpgradeScreen.QUESTION_REVIEW
            10 -> UpgradeScreen.NOTIFICATION
            11 -> UpgradeScreen.ONBOARDING
            else -> throw NoWhenBranchMatchedException()
        }

        val subscription = currentState().subscription
        // didSubscribe is true whenever the state holds any subscription, whether or not that
        // subscription has a start date.
        val didSubscribe = subscription != null
        // Counts whole days between the start and end dates, truncated to Int. It stays null when
        // there is no subscription, or no start date.
        val subscriptionDays = subscription?.startDate?.let {
            // DAYS.between counts whole days and drops any partial day, so a start 30.5 days
            // before expiry gives 30.
            ChronoUnit.DAYS.between(it.dateTime, subscription.expiresAt.dateTime).toInt()
        }

        // Exam and user data are read through analytics.amplitudeWrapper, not from the
        // selectedExamData field passed to this class.
        val session = analytics.amplitudeWrapper
        // The guid is sent in upper case and drops out when the metadata, its key or the guid is
        // null.
        val examGuid = session.selectedExamData.examMetadata?.compositeKey?.examGuid?.uppercase()
        val user = session.user
        val organizationId = user?.organization?.objectId
        // userDomain is derived from the user's email and stays null without a user or email.
        val userDomain = user?.email?.let { EmailUtils.domainOf(it) }
        val subscriptionDaysValue = subscriptionDays?.toDouble()

        val event = EventBuilder()
        event.eventType = "Upgrade Viewed"
        // Each spread entry adds its key only when the value is non-null, so examGuid,
        // organizationId, upgradeSubscriptionDays and userDomain may be absent, while the other
        // six keys are always sent; subscription days go out as a Double.
        event.eventProperties = mapOf<String, Any>(
            "bundleId" to "tVMt7KCrkQ",
            "client" to "Android",
            "clientAppId" to "com.example.android.medical",
            "clientVersion" to "3.23.1",
            *(if (examGuid != null) arrayOf<Pair<String, Any>>("examGuid" to examGuid) else emptyArray<Pair<String, Any>>()),
            *(if (organizationId != null) arrayOf<Pair<String, Any>>("organizationId" to organizationId) else emptyArray<Pair<String, Any>>()),
            "upgradeDidSubscribe" to didSubscribe,
            "upgradePriorScreen" to priorScreen.value,
            *(if (subscriptionDaysValue != null) arrayOf<Pair<String, Any>>("upgradeSubscriptionDays" to subscriptionDaysValue) else emptyArray<Pair<String, Any>>()),
            *(if (userDomain != null) arrayOf<Pair<String, Any>>("userDomain" to userDomain) else emptyArray<Pair<String, Any>>())
        )
        // The built event goes to the shared Analytics.tracker, not to the injected analytics
        // field.
        Analytics.tracker.track(event)
    }
}
