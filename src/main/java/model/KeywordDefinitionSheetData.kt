/*
 * Rebuilds a Quiz from a Parcel one field at a time. Each nullable field starts with an int flag,
 * where 0 means absent and nothing follows, and any other value means the value comes next. Enums
 * travel as their names, booleans as ints where only 1 is true, and lists as a count followed by
 * their items. Nested objects are read by their own creators from the same parcel. The kind given
 * to the constructor is stored but not read here.
 */
package model

import android.os.Parcel
import android.os.Parcelable
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.prebuiltquiz.PastPrebuiltQuiz
import kotlinx.parcelize.parcelableCreator
import java.time.LocalDateTime

/**
 * Quiz.CREATOR (kind 0, the only kind created): reads a Quiz back in the order and encodings
 * Quiz.writeToParcel writes it. Kotlin evaluates the named arguments in the order written, so
 * the reads below follow that order.
 */
class KeywordDefinitionSheetData(val kind: Int) : Parcelable.Creator<Quiz> {
    /**
     * Every read advances the parcel's position, and nested creators continue from there, so
     * adding, dropping or reordering one read shifts every field after it.
     */
    override fun createFromParcel(parcel: Parcel): Quiz = with(parcel) {
        // A null platform is a single 0, while ANDROID is a non-zero int followed by "ANDROID". An
        // unknown name makes valueOf throw, and a missing string makes !! throw.
        Quiz(
            objectId = readString(),
            startedAt = readParcelable<ParseDate>(ParseDate::class.java.classLoader)!!,
            platform = if (readInt() == 0) null else Platform.valueOf(readString()!!),
            examGuid = readString()!!,
            mode = QuizMode.valueOf(readString()!!),
            correctCount = readInt(),
            incorrectCount = readInt(),
            durationSeconds = readLong(),
            answers = List(readInt()) { parcelableCreator<Answer>().createFromParcel(parcel) },
            mockExam = if (readInt() == 0) null else parcelableCreator<ParsePointer>().createFromParcel(parcel),
            createdAt = readSerializable() as LocalDateTime,
            prebuiltQuiz = if (readInt() == 0) null else parcelableCreator<PastPrebuiltQuiz>().createFromParcel(parcel),
            questionSerials = createStringArrayList()!!,
            timeLimitMinutes = readInt(),
            showAnswersMode = ShowAnswerMode.valueOf(readString()!!),
            submitAnswersMode = if (readInt() == 0) null else SubmitMode.valueOf(readString()!!),
            selectedQuestionIndex = readInt(),
            finalizedQuestionSerials = createStringArrayList()!!,
            // Entry count, then per entry the serial, the set size and each crossed-out choice
            crossedOutAnswerChoices = List(readInt()) {
                // A serial "q1" with choices "a" and "b" is read as 1, "q1", 2, "a", "b" and
                // becomes {"q1" to {"a", "b"}}. Repeated choices merge in the set, and a repeated
                // serial keeps its last entry.
                readString()!! to List(readInt()) { readString()!! }.toSet()
            }.toMap(),
            allowExtraTime = readInt() == 1,
            isOnBreak = readInt() == 1,
            resumedFromBreak = readInt() == 1,
            examVersion = if (readInt() == 0) null else ExamVersion.CREATOR.createFromParcel(parcel),
            levelSubjectName = readString(),
            levelSubjectId = readString(),
            levelUpProgress = if (readInt() == 0) null else LevelUpProgress.CREATOR.createFromParcel(parcel),
            isAssignmentExpired = readInt() == 1,
            retryCount = readInt()
        )
    }

    /**
     * Gives an array of the requested size with every slot null, for reading arrays of quizzes.
     */
    override fun newArray(size: Int): Array<Quiz?> = arrayOfNulls(size)
}
