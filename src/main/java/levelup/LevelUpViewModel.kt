/*
 * Holds the level-up screen's QuizState, seeded in init from the selected exam's saved preferences
 * and the saved-state flag, and reads it two ways. mapInput looks at the latest tap to pick a
 * LevelUpAction: closing, paging, showing the upsell, or starting a level-up or recall-challenge
 * quiz. processItem builds the intro and subject pages plus the toolbar state from the same
 * fields. The premium check and the all-mastered test therefore appear in both methods and must
 * agree. Resetting progress runs on its own through the datastore and reports its outcome on
 * flagUpdates.
 */
package levelup

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import com.cyriro.android.R
import com.cyriro.android.api.request.FetchRecallChallengeQuizQuestionsRequest
import com.cyriro.android.takequiz.TakeQuizParams
import com.cyriro.android.util.AccessibleText
import app.datastore.AppPreferences
import app.datastore.Datastore
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.Locale
import app.levelup.LevelUpStateMapper
import quizlauncher.QuizLauncher
import model.QuizMode
import model.ShowAnswerMode
import quizrequests.LevelUpQuizRequest
import app.ui.base.BaseViewModel

internal class LevelUpViewModel(
  val dependencies: LevelUpDependencies,
  val datastore: Datastore,
  appPreferences: AppPreferences,
  savedStateHandle: SavedStateHandle,
) : BaseViewModel<QuizState, LevelUpAction, LevelUpConfigViewState>() {

  val uiEvents = PublishSubject.create<Unit>()

  /** Whether the last reset of the level-up progress failed, as the reset dialog reports it. */
  val flagUpdates = PublishSubject.create<Boolean>()

  /**
   * The last studied subject is stored per exam, under a key built from the exam GUID upper-cased
   * with Locale.ROOT, so a GUID abc-1 reads key LevelUpLastStudiedSubject-ABC-1; with no exam
   * selected no lookup happens and it stays null.
   */
  init {
    val sessionData = appPreferences.selectedExamData
    val examMetadata = sessionData.examMetadata
    val examId = examMetadata?.compositeKey?.examGuid

    val lastStudiedSubjectId = when (examId) {
      null -> null
      else -> {
        appPreferences.preferences.getString("LevelUpLastStudiedSubject-" + examId.uppercase(Locale.ROOT), null)
      }
    }

    // Starting state is not premium, with no quizzes or subjects, the first page and an idle
    // toolbar; only fromQuizResults and lastStudiedSubjectId carry real values, and the first
    // falls back to false when the saved-state key is absent.
    setInput(
      QuizState(
        fromQuizResults = savedStateHandle.get<Boolean>("FromQuizResults") ?: false,
        hasPremiumAccess = false,
        levelUpQuizzes = emptyList(),
        currentPageIndex = 0,
        tapEvent = ToolbarState.Idle,
        levelUpSubjectInfos = emptyList(),
        selectedSubjectId = null,
        resetProgressDidError = false,
        lastStudiedSubjectId = lastStudiedSubjectId,
        lastLevelUpResetDate = null,
      ),
    )
  }

  /**
   * Resets the level-up progress of the selected exam through the backend. A failure shows the
   * inline error on the subjects page; a success clears it.
   */
  fun resetLevelUpProgress(): Disposable = datastore.resetLevelUpProgress()
    .observeOn(datastore.observeScheduler)
    .subscribe({ flagUpdates.onNext(false) }, { flagUpdates.onNext(true) })

  /**
   * Decides by tap first, then premium access, then page: a non-premium Next always shows the
   * upsell, a Next before the last page advances, and only a Next on the last page can start a
   * quiz.
   */
  override fun mapInput(input: QuizState): LevelUpAction {
    return when (input.tapEvent) {
      ToolbarState.BackTapped -> LevelUpAction.CloseScreen
      is NextTapped -> {
        when {
          input.hasPremiumAccess.not() -> LevelUpAction.ShowUpsell
          input.tapEvent.isOnLastPage -> {
            val quizLauncher = dependencies.quizLauncher
            // A recall challenge needs at least one subject, every one of them mastered.
            when (input.levelUpSubjectInfos.isNotEmpty() && input.levelUpSubjectInfos.all { it.isMastered }) {
              true -> {
                // Every subject is mastered, so start a recall challenge for the selected exam.
                val examGuid = quizLauncher.sessionData.examMetadata?.compositeKey?.examGuid
                  ?: throw IllegalStateException("You cannot launch a quiz without a selected exam.")

                // The recall quiz is stamped with the current time, shows answers as the user goes
                // and uses the launcher's current quiz settings.
                val quiz = quizLauncher.quizFactory.createQuiz(
                  QuizMode.RECALL_CHALLENGE,
                  LocalDateTime.now(),
                  ShowAnswerMode.AS_I_GO,
                  quizLauncher.quizSettings.value(),
                )

                StartQuiz(
                  TakeQuizParams(
                    quiz = quiz,
                    fetchRecallChallengeQuizQuestionsRequest = FetchRecallChallengeQuizQuestionsRequest(examGuid),
                  )
                )
              }
              // With no subjects or not all mastered, a missing selection makes the tap do
              // nothing, which processItem mirrors by disabling Next on the subject page.
              false -> {
                val selectedSubjectId = input.selectedSubjectId

                when (selectedSubjectId) {
                  null -> LevelUpAction.DoNothing
                  else -> {
                    // If no row matches the selected id, subjectInfo is null and the quiz starts
                    // at level 1; a subject whose progress is at level 3 starts at level 3.
                    val subjectInfo = input.levelUpSubjectInfos.firstOrNull { subjectInfo ->
                      subjectInfo.subjectWithLevels.subjectId == selectedSubjectId
                    }

                    val quizParams = quizLauncher.buildParams(
                      LevelUpQuizRequest(
                        subjectInfo?.progress?.level ?: 1,
                        selectedSubjectId,
                      )
                    )

                    // Stores the selected subject as last studied before handing back the quiz
                    // action, so this write happens each time this branch is mapped.
                    dependencies.appPreferences.setLastStudiedSubjectId(selectedSubjectId)

                    StartQuiz(quizParams)
                  }
                }
              }
            }
          }
          else -> LevelUpAction.NextPage
        }
      }
      // Idle
      else -> LevelUpAction.DoNothing
    }
  }

  /**
   * Builds one or two pages, then derives the page counter, back button, and Next state and label
   * from where currentPageIndex lands in that list.
   */
  override fun processItem(input: QuizState): LevelUpConfigViewState {
    val internalPages = buildList<LevelUpPageViewState> {
      val resources = dependencies.resources

      val levelUpSubjectInfos = input.levelUpSubjectInfos
      val selectedSubjectItem = input.selectedSubjectId
      // Rows get corner shapes by position so the list draws as one rounded block: a single row is
      // rounded all round; with three rows the first gets top corners, the last bottom corners and
      // the middle a plain rectangle.
      val levelUpSubjectRows = levelUpSubjectInfos.mapIndexed { index, subjectInfo -> SubjectRow(
        subjectInfo = subjectInfo,
        currentLevelText = when {
          subjectInfo.isMastered -> resources.getString(R.string.levelup_mastered)
          else -> resources.getString(R.string.levelup_level_level, subjectInfo.progress.level)
        },
        isSelected = selectedSubjectItem == subjectInfo.subjectWithLevels.subjectId,
        backgroundRes = when {
          levelUpSubjectInfos.size == 1 -> R.drawable.bg_50radius_cornerradius4_all_corners
          index == 0 -> R.drawable.bg_cornerradius4_top
          index == levelUpSubjectInfos.count() - 1 -> R.drawable.bg_cornerradius4_bottom
          else -> R.drawable.bg_rectangle
        },
      ) }

      // An empty subject list counts as not mastered, so zero subjects keeps the selection visible
      // and the recall card locked.
      val allSubjectsMastered = levelUpSubjectRows.isNotEmpty() && levelUpSubjectRows.all { levelUpSubjectItem -> levelUpSubjectItem.subjectInfo.isMastered }

      val showSubjectItems = allSubjectsMastered.not()
      val nextButtonLockState = when {
        allSubjectsMastered -> RecallCardState.UNLOCKED
        else -> RecallCardState.LOCKED
      }

      val stateMapper = dependencies.stateMapper

      // Only quizzes taken after the last level-up reset count towards the completed card.
      val quizzesSinceReset = input.levelUpQuizzes.filter { quiz ->
        val lastLevelUpResetDate = input.lastLevelUpResetDate
        // A quiz created exactly at the reset time is left out, since isBefore is strict.
        lastLevelUpResetDate == null || lastLevelUpResetDate.isBefore(quiz.createdAt)
      }

      val allLevelsCompletedCardState = when {
        allSubjectsMastered.not() -> null
        else -> {
          // The card is built only when every subject is mastered, and then the mapper's resources
          // must be set, as the !! throws on null.
          val mapperResources = stateMapper.resources!!
          val completedSubjectNames = levelUpSubjectRows.filter { it.subjectInfo.isMastered }.map { it.subjectInfo.subjectWithLevels.subjectName }

          // Questions answered counts distinct questionSerial values among answers with at least
          // one selected choice, so a question answered in two quizzes counts once and skipped
          // answers not at all.
          AllLevelsCompletedCardState(
            mapperResources.getString(
              R.string.levelup_number_questions_answered,
              quizzesSinceReset.flatMap { it.answers }.filter { it.selectedChoices.isNotEmpty() }.distinctBy { it.questionSerial }.count(),
            ),
            run {
              val firstCreatedAt = quizzesSinceReset.minOfOrNull { it.createdAt }
              val lastCreatedAt = quizzesSinceReset.maxOfOrNull { it.createdAt }
              when {
                // The day span counts both end dates: a first and last quiz two calendar days
                // apart give 2 + 1 = 3; with no quizzes since the reset it shows 1.
                firstCreatedAt != null && lastCreatedAt != null -> ChronoUnit.DAYS.between(firstCreatedAt.toLocalDate(), lastCreatedAt.toLocalDate()).inc().toInt().let { daysAnsweringQuestions ->
                  mapperResources.getString(R.string.levelup_number_days_answering_questions, daysAnsweringQuestions)
                }
                else -> mapperResources.getString(R.string.levelup_number_days_answering_questions, 1)
              }
            },
            run {
              // Highest completed level of each mastered subject, summed up.
              val levelTotal = levelUpSubjectRows.filter { it.subjectInfo.isMastered }.sumOf { row ->
                row.subjectInfo.completionStates.map { completionState ->
                  completionState.labelText().toInt()
                }.max()
              }
              // Mastered subjects whose highest levels are 4 and 5 give 9; each needs at least one
              // completion state whose labelText parses as an integer, since max and toInt throw
              // otherwise.
              mapperResources.getString(R.string.levelup_number_levels, levelTotal)
            },
            mapperResources.getString(R.string.levelup_number_subjects, completedSubjectNames.size),
            ArrayList(completedSubjectNames),
          )
        }
      }

      // Header and subject list hide once every subject is mastered, and the completed card and
      // unlocked recall card show instead.
      val selectSubjectsPage = LevelUpSelectSubjectsPageViewState(
        headerIsVisible = showSubjectItems,
        subjects = ArrayList(levelUpSubjectRows),
        subjectsIsVisible = showSubjectItems,
        allSubjectsCompleted = allSubjectsMastered,
        showInlineError = input.resetProgressDidError,
        recallCardState = nextButtonLockState,
        allLevelsCompletedCardState = allLevelsCompletedCardState,
      )
      val whatToExpectPage = LevelUpWhatToExpectPageViewState.instance

      when {
        input.fromQuizResults || input.levelUpQuizzes.count() >= 3 -> {
          /**
           * Skip the what to expect page when coming from the quiz results or after three level-up quizzes.
           */
          add(selectSubjectsPage)
        }
        else -> {
          // Index 0 is the intro and index 1 the subject list here, while with the intro skipped
          // the subject list sits at index 0, so currentPageIndex changes meaning with this
          // choice.
          add(whatToExpectPage)
          add(selectSubjectsPage)
        }
      }
    }

    // An index out of range gives a null page, which the Next checks below treat like the intro:
    // enabled and labelled Next.
    val currentPage = internalPages.getOrNull(input.currentPageIndex)
    val pageNumberIsVisible = internalPages.size > 1
    val backButtonIsVisible = input.currentPageIndex > 0
    // Non-premium users can always tap Next to reach the upsell; on the subject page Next needs a
    // selected subject or every subject mastered, matching the quiz-starting branches of mapInput.
    val nextButtonIsEnabled = when {
      input.hasPremiumAccess.not() -> true
      currentPage == LevelUpWhatToExpectPageViewState.instance || currentPage !is LevelUpSelectSubjectsPageViewState -> true
      input.selectedSubjectId != null -> true
      else -> input.levelUpSubjectInfos.isNotEmpty() && input.levelUpSubjectInfos.all { it.isMastered }
    }

    return LevelUpConfigViewState(
      pages = internalPages,
      currentPageIndex = input.currentPageIndex,
      pageNumberText = dependencies.resources.run {
        // The counter is one-based: index 0 of 2 pages reads 1/2, with a spoken form from the
        // announcement string.
        val pageNumber = input.currentPageIndex.inc()
        AccessibleText(
          text = "${pageNumber}/${internalPages.count()}",
          contentDescription = getString(R.string.page_number_announcement, pageNumber, internalPages.count())
        )
      },
      pageNumberIsVisible = pageNumberIsVisible,
      backButtonIsVisible = backButtonIsVisible,
      nextButtonIsEnabled = nextButtonIsEnabled,
      nextButtonTextResId = when {
        input.hasPremiumAccess.not() -> R.string.user_level_up_button_upsell
        currentPage == LevelUpWhatToExpectPageViewState.instance || currentPage !is LevelUpSelectSubjectsPageViewState -> R.string.levelup_next_button
        // currentPage is smart-cast to the subject page here, because the branch before handled
        // every other page; completed subjects get the back-to-overview label, otherwise restart
        // all.
        currentPage.allSubjectsCompleted -> R.string.levelup_back_to_overview
        else -> R.string.levelup_restart_all
      },
    )
  }
}
