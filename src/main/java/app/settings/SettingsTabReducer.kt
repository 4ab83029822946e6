/*
 * Turns a ScreenState snapshot of the signed-in user, selected exam, bundle, subscriptions and
 * answer progress into a SettingsTabViewState for the settings tab. processItem builds it in one
 * pass: a header from the user, an exam card from exam metadata and question serials, and an
 * optional subscription card chosen by the exam's free flag and the subscriptions list. It then
 * adds a fixed list of menu rows and a version footer. Strings, colors and date formatters come
 * from the formatter bundles on the ResourceProvider, and the init block seeds an empty starting
 * state.
 */
package app.settings

import android.view.View
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.deeplink.DeepLinkSource
import app.ui.base.BaseViewModel
import app.ui2.NightModeHelper
import com.cyriro.android.R
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.util.AccessibleText
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * Extends BaseViewModel with ScreenState as input and SettingsTabViewState as output, and all of
 * the mapping happens in processItem.
 */
class SettingsTabReducer(
    val context: ResourceProvider,
    val datastore: Datastore,
    val selectedExamData: SelectedExamData,
    private val deviceThemeUtil: NightModeHelper,
    private val appPreferences: AppPreferences,
    val examVersionUpdateSource: ExamVersionUpdateSource,
    val deepLinkSource: DeepLinkSource,
) : BaseViewModel<ScreenState, Unit, SettingsTabViewState>() {

    init {
        // Starting state has no user, exam, bundle or subscriptions, premium is off and referral
        // info is absent. Processing it yields a blank header, an empty exam card, no subscription
        // card and the upgrade row.
        setInput(
            ScreenState(
                user = null,
                examMetadata = null,
                bundle = null,
                userExamMetadata = null,
                subscriptions = emptyList(),
                showNewExamVersionPrompt = false,
                answeredQuestionSerials = emptyList(),
                availableQuestionSerials = emptySet(),
                hasPremiumAccess = false,
                referralInfo = null,
            )
        )
    }

    /**
     * Builds the view state from the item and the context resources alone. The only clock read is
     * the five-year expiry check in the SupportCard branch.
     */
    override fun processItem(item: ScreenState): SettingsTabViewState {
        val user = item.user
        // The title falls back to the email when displayName() is null, and is an empty string
        // when both are missing.
        val name: String = user?.displayName() ?: user?.email ?: ""
        // When displayName() is null or empty, the title gets one line and the email subtitle is
        // hidden. With a name, the title gets two lines and the email shows underneath.
        val nameLines = if (user?.displayName().isNullOrEmpty()) 1 else 2
        val email: String = user?.email ?: ""
        val emailVisible =
            if (user?.displayName().isNullOrEmpty()) View.GONE else View.VISIBLE

        val examFormatters = context.examFormatters
        val resources = examFormatters.resources

        val examCard = item.examMetadata
        // examComplete is true only when isFree is exactly true, so a null exam or a null flag
        // counts as not free.
        val examComplete = examCard?.isFree == true
        val premiumEnabled = item.hasPremiumAccess

        // The premium badge needs premium access on a non-free exam, so premium on a free exam
        // hides it.
        val premiumBadgeVisible = !examComplete && premiumEnabled
        val examName: String = examCard?.name ?: ""
        val bundle = item.bundle
        val examSubtitle: String =
            bundle?.exams?.firstOrNull { examCard?.compositeKey == it.compositeKey }?.description ?: ""

        val answered = item.answeredQuestionSerials
        val available = item.availableQuestionSerials
        // done counts answered serials that are still in the available set, duplicates included.
        // For example, answered [1, 2, 2, 5] against available {1, 2, 3} gives done 3 and total 3,
        // and 5 is ignored.
        val done = answered.filter { it in available }.size
        val total = available.size
        // Premium users get the completed-x-of-y wording and others get the x-of-y-questions
        // wording. Each wording has its own accessibility content description.
        val progressText: AccessibleText = if (premiumEnabled) {
            val full = resources.getString(R.string.completed_x_y, done, total)
            AccessibleText(
                text = full,
                contentDescription = resources.getString(
                    R.string.X_of_Y_questions_answered,
                    done,
                    total
                )
            )
        } else {
            AccessibleText(
                text = resources.getString(R.string.x_of_y_questions, done, total),
                contentDescription = resources.getString(R.string.x_of_y_questions_content_desc, done, total)
            )
        }

        val userExamData = item.userExamMetadata
        // The planned date is empty text when no exam date is set, and examDateVisible is then
        // false for that row.
        val plannedExamDate =
            userExamData?.examDate?.dateTime?.let { examFormatters.dateFormatter.format(it) } ?: ""
        val examDate = resources.getString(R.string.planned_exam_date_colon, plannedExamDate)
        val examDateVisible = userExamData?.examDate != null

        val newExamVisible = item.showNewExamVersionPrompt

        // Arguments are positional, so their order must match the SettingsTabExamCardRow
        // constructor.
        val exam = SettingsTabExamCardRow(
            premiumBadgeVisible,
            examName,
            examSubtitle,
            progressText,
            examDate,
            examDateVisible,
            newExamVisible,
        )

        val sub = context.subscriptionFormatters
        val freshSubs = item.subscriptions

        // Picks the subscription card. There is none without both a bundle and an exam, or for a
        // free exam. An active subscription gives a PremiumPrepCard. Otherwise the result is a
        // SupportCard, a PastSubscriptionCard for expired or cancelled subscriptions, or a
        // FreePrepCard as the fallback.
        val studyPlanRow = if (bundle != null && examCard != null) {
            val examGuid: CompositeKey = examCard.compositeKey
            val examId: String = examCard.compositeKey.examGuid
            // activeTabSub can be null. For a non-free exam, every == true check below then fails
            // and the FreePrepCard branch is taken.
            val activeTabSub = freshSubs.findSubscription(examGuid)
            val formatter = sub.dateFormatter
            val res = sub.resources

            // This check runs first, so a free exam shows no subscription card even when a
            // subscription is active.
            if (examCard.isFree == true) {
                null
            } else if (activeTabSub?.isActive() == true) {
                val price = activeTabSub.price
                // Billing period is resolved by its declaration order
                val priceText: String = if (price != null) {
                    // Ordinals 0, 1 and 2 map to month, quarter and year, and any other ordinal
                    // throws NoWhenBranchMatchedException. A new billing period therefore needs a
                    // branch here and in the unpriced when below. For example, price 9.99 with
                    // ordinal 0 gives 9.99, a slash and the per-month string.
                    when (activeTabSub.billingPeriod().ordinal) {
                        0 -> "$price/${res.getString(R.string.per_month)}"
                        1 -> "$price/${res.getString(R.string.per_quarter)}"
                        2 -> "$price/${res.getString(R.string.per_year)}"
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // Without a price, only the plain period name is shown.
                    when (activeTabSub.billingPeriod().ordinal) {
                        0 -> res.getString(R.string.subscription_monthly)
                        1 -> res.getString(R.string.subscription_quarterly)
                        2 -> res.getString(R.string.subscription_yearly)
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                val expiresAt = activeTabSub.expiresAt.dateTime
                val dateText: String
                val dateColor: Int
                // Both branches format the same expiresAt. Auto-renewing subscriptions use the
                // renewal wording in the primary color, and the rest use the expiry wording in the
                // secondary color.
                if (activeTabSub.autoRenews) {
                    dateText = res.getString(
                        R.string.premiumprep_auto_renews_date_colon,
                        formatter.format(expiresAt)
                    )
                    dateColor = R.color.primaryColor
                } else {
                    dateText = res.getString(
                        R.string.expires_when_defaulting,
                        formatter.format(expiresAt)
                    )
                    dateColor = R.color.secondaryColor
                }

                val manageButtonId: Int
                val manageTextRes: Int
                val showManageButton: Boolean
                // The platform decides the manage action. Android uses the manage_subscription id
                // with the Google Play label and is enabled. iOS uses the subscription_info id
                // with the App Store label and is disabled. Every other platform uses
                // subscription_info with the generic label and is enabled.
                when (activeTabSub.platform) {
                    ApiProductSkuType.ANDROID -> {
                        manageButtonId = R.id.manage_subscription
                        manageTextRes = R.string.manage_in_google_play
                        showManageButton = true
                    }

                    ApiProductSkuType.IOS -> {
                        manageButtonId = R.id.subscription_info
                        manageTextRes = R.string.manage_in_app_store
                        showManageButton = false
                    }

                    else -> {
                        manageButtonId = R.id.subscription_info
                        manageTextRes = R.string.manage_subscription
                        showManageButton = true
                    }
                }

                PremiumPrepCard(
                    renewalDateTextColorRes = dateColor,
                    sourceTextRes = manageTextRes,
                    editSubscriptionActionId = manageButtonId,
                    priceText = priceText,
                    renewalDateText = dateText,
                    editSubscriptionIsEnabled = showManageButton,
                )
            } else {
                val bundleMetas = bundle.exams
                val examName = examCard.name

                when {
                    // Reached when isActive() was not true but isActiveFor(examId) is. The result
                    // is a SupportCard with the expiry date and the exam's question count.
                    activeTabSub?.isActiveFor(examId) == true -> {
                        val dateText = res.getString(
                            R.string.expires_when_defaulting,
                            formatter.format(activeTabSub.expiresAt.dateTime)
                        )
                        // ChronoUnit.YEARS counts whole years. An expiry 4 years 11 months away
                        // gives 4 and shows the date, while one 5 or more years away hides it. A
                        // past expiry gives a negative count and shows the date.
                        val dateVisible =
                            ChronoUnit.YEARS.between(LocalDateTime.now(), activeTabSub.expiresAt.dateTime) < 5
                        // questionCount is 0 when the exam is missing from the bundle.
                        val questionCount =
                            bundleMetas.firstOrNull { it.compositeKey == examGuid }?.questionCount ?: 0
                        val price = res.getString(R.string.x_questions_while_defaulting_y, questionCount, examName)

                        SupportCard(
                            renewalDateText = dateText,
                            renewalDateIsVisible = dateVisible,
                            questionBankText = price,
                        )
                    }

                    // The expired and cancelled cases build the same pieces and differ only in the
                    // title string and the ended label. The order of these checks decides which
                    // card wins when several hold.
                    activeTabSub?.isExpiredFor(examId) == true -> {
                        val questionCount =
                            bundleMetas.firstOrNull { it.compositeKey == examGuid }?.questionCount ?: 0
                        val title =
                            res.getString(R.string.premiumprep_for_x_free_while_defaulting, examName)
                        val price = res.getString(R.string.x_questions_while_defaulting_y, questionCount, examName)

                        PastSubscriptionCard(
                            endedTextRes = R.string.premiumprep_expired,
                            title = title,
                            priceText = price,
                        )
                    }

                    activeTabSub?.isCancelledFor(examId) == true -> {
                        val questionCount =
                            bundleMetas.firstOrNull { it.compositeKey == examGuid }?.questionCount ?: 0
                        val title =
                            res.getString(R.string.premiumprep_cancelled_for_x_while_defaulting, examName)
                        val price = res.getString(R.string.x_questions_while_defaulting_y, questionCount, examName)

                        PastSubscriptionCard(
                            endedTextRes = R.string.premiumprep_cancelled,
                            title = title,
                            priceText = price,
                        )
                    }

                    else -> {
                        // Candidates for the past-subscription line are any active subscription
                        // and any subscription for this exam id.
                        val activeFreeSubs = freshSubs.filter {
                            it.isActive() || it.isFor(examId)
                        }

                        val dateText: String
                        val manageTextRes: Int
                        val hasSub: Boolean

                        // latest is the candidate with the furthest expiresAt. On equal dates,
                        // maxWithOrNull keeps the first one in list order.
                        val latest = activeFreeSubs.maxWithOrNull { left, right ->
                            left.expiresAt.dateTime.compareTo(right.expiresAt.dateTime)
                        }

                        // Without a candidate, the date text is empty and hasSub is false. The
                        // Google Play label then only fills a row flagged as hidden.
                        if (latest != null) {
                            dateText = res.getString(
                                R.string.premium_ended_date_colon,
                                formatter.format(latest.expiresAt.dateTime)
                            )
                            // Unlike the PremiumPrepCard mapping, WEB gets its own label here.
                            manageTextRes = when (latest.platform) {
                                ApiProductSkuType.ANDROID -> R.string.manage_in_google_play
                                ApiProductSkuType.IOS -> R.string.manage_in_app_store
                                ApiProductSkuType.WEB -> R.string.manage_on_web
                                else -> R.string.manage_subscription
                            }
                            hasSub = true
                        } else {
                            dateText = ""
                            manageTextRes = R.string.manage_in_google_play
                            hasSub = false
                        }

                        val currentExam =
                            bundleMetas.firstOrNull { it.compositeKey == examGuid }
                        // The questionCount variable holds solvedCount here. For example, 20
                        // solved of 500 puts 20 and 500 into the free-questions text.
                        val questionCount = currentExam?.solvedCount ?: 0
                        val totalQuestions = currentExam?.questionCount ?: 0
                        val price = res.getString(
                            R.string.x_free_questions_of_y_while_defaulting,
                            questionCount,
                            totalQuestions
                        )

                        // Keeps the other exams in the bundle, matched by examGuid ignoring case,
                        // then keeps one entry per examGuid with the first occurrence winning.
                        val freeExams =
                            bundleMetas.filter { !it.compositeKey.examGuid.equals(examId, ignoreCase = true) }
                        val freeSubs = freeExams.distinctBy { it.compositeKey.examGuid }

                        // Each other exam goes into a list when any valid subscription is active,
                        // expired or cancelled for its guid. One exam can land in more than one
                        // list.
                        val paidSubs =
                            freeSubs.filter { meta ->
                                freshSubs.any { it.isActiveFor(meta.compositeKey.examGuid) && it.isValid() }
                            }
                        val pastSubs =
                            freeSubs.filter { meta ->
                                freshSubs.any { it.isExpiredFor(meta.compositeKey.examGuid) && it.isValid() }
                            }
                        val cancelledSubs =
                            freeSubs.filter { meta ->
                                freshSubs.any { it.isCancelledFor(meta.compositeKey.examGuid) && it.isValid() }
                            }

                        // The concatenation keeps the order paid, past, cancelled, and distinctBy
                        // keeps the first entry per guid, so each exam counts once.
                        val subs = paidSubs + pastSubs + cancelledSubs
                        val subTitle = subs.distinctBy { it.compositeKey.examGuid }

                        // Two or more distinct exams join their names with "." and get no status
                        // suffix. Exactly one exam takes the suffix of the first non-empty list,
                        // checked in paid, expired, cancelled order. None leaves the title empty
                        // and hidden. For example, exam B that is paid only gives B's name with
                        // the included suffix.
                        val title = when {
                            subTitle.size > 1 -> sub.joinNames(subTitle, conjunction = ".")
                            paidSubs.isNotEmpty() -> sub.joinNames(
                                paidSubs,
                                ' ' + res.getString(R.string.included_parenthesized)
                            )

                            pastSubs.isNotEmpty() -> sub.joinNames(
                                pastSubs,
                                ' ' + res.getString(R.string.expired_parenthesized)
                            )

                            cancelledSubs.isNotEmpty() -> sub.joinNames(
                                cancelledSubs,
                                ' ' + res.getString(R.string.cancelled_parenthesized)
                            )

                            else -> ""
                        }

                        val showTitle = title.isNotEmpty()

                        FreePrepCard(
                            pastSubscriptionExpirationDateText = dateText,
                            pastSubscriptionSourceTextRes = manageTextRes,
                            pastSubscriptionExpirationDateIsVisible = hasSub,
                            questionBankText = price,
                            otherPurchaseText = title,
                            otherPurchaseIsVisible = showTitle,
                        )
                    }
                }
            }
        } else {
            null
        }

        // The upgrade row appears only with no referral info and no premium access. Otherwise a
        // Spacer takes its slot, so itemRows always has seven entries in the same order.
        val standardSubscriptionRow = if (item.referralInfo == null && !premiumEnabled) {
            SettingsTabStudyPlanRow.Item(
                R.drawable.ic_crown,
                R.string.upgrade,
                R.id.upgrade,
                isFeatureNew = true,
            )
        } else {
            SettingsTabStudyPlanRow.Spacer
        }

        val appResources = context.resources
        val version = appResources.getString(R.string.app_name)
        val semVer = "3.23.1"
        val buildNumber = 380
        // The app name and version string fill one format argument and the build number fills the
        // other.
        val versionText = appResources.getString(R.string.version, "$version $semVer", buildNumber)

        // itemRows has a fixed order: study plan, theme, flashcards, learn, review, the
        // upgrade-or-spacer slot, then edit account. Only the study plan and upgrade items set
        // isFeatureNew to true.
        return SettingsTabViewState(
            titleText = name,
            titleMaxLines = nameLines,
            subtitleText = email,
            subtitleVisibility = emailVisible,
            examCardRow = exam,
            studyPlanCardRow = studyPlanRow,
            itemRows = listOf(
                SettingsTabStudyPlanRow.Item(
                    R.drawable.flask,
                    R.string.review_study_plan,
                    R.id.study_plan,
                    isFeatureNew = true,
                ),
                SettingsTabStudyPlanRow.Item(
                    R.drawable.ic_moon_star,
                    R.string.theme,
                    R.id.theme,
                    isFeatureNew = false
                ),
                SettingsTabStudyPlanRow.Item(
                    R.drawable.ic_lightning_thin_vertical,
                    R.string.flashcards,
                    R.id.flashcards,
                    isFeatureNew = false,
                ),
                SettingsTabStudyPlanRow.Item(
                    R.drawable.ic_lightning_thin_horizontal,
                    R.string.learn,
                    R.id.smart_learn,
                    isFeatureNew = false,
                ),
                SettingsTabStudyPlanRow.Item(
                    R.drawable.cards,
                    R.string.review,
                    R.id.review,
                    isFeatureNew = false,
                ),
                standardSubscriptionRow,
                SettingsTabStudyPlanRow.Item(
                    R.drawable.group_up,
                    R.string.edit_account,
                    R.id.edit_account,
                    isFeatureNew = false,
                )
            ),
            footerRow = SettingsTabFooterRow(
                versionText,
            ),
        )
    }

    override fun mapInput(input: ScreenState) {
    }
}
