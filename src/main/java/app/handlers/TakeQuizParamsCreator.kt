/*
 * Rebuilds TakeQuizParams from a Parcel by reading its fields in a fixed order: the Quiz, a
 * boolean stored as an int, a string, then four optional request objects. An int flag comes before
 * each optional request. Zero means null and nothing more is read for it, and otherwise that
 * request's own creator reads its fields. The read order must match the order the writer used, or
 * every later field is misread.
 */
package app.handlers

import android.os.Parcel
import android.os.Parcelable
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.request.FetchLevelUpQuizQuestionsRequest
import com.cyriro.android.api.request.FetchMockExamQuestionsRequest
import com.cyriro.android.api.request.FetchQuizQuestionsRequest
import com.cyriro.android.api.request.FetchRecallChallengeQuizQuestionsRequest
import com.cyriro.android.takequiz.TakeQuizParams
import kotlinx.parcelize.parcelableCreator

class TakeQuizParamsCreator() : Parcelable.Creator<TakeQuizParams> {
    
    override fun createFromParcel(parcel: Parcel): TakeQuizParams {
        val quiz = Quiz.CREATOR.createFromParcel(parcel)
        // Any nonzero int reads as true.
        val isFlaggedOnly = parcel.readInt() != 0;
        val quizNameForAnalytics = parcel.readString();
        val selectedQuestions = parcel.readInt();
        val lastTakenQuestion: FetchQuizQuestionsRequest?
        if (selectedQuestions == 0) lastTakenQuestion = null else lastTakenQuestion = parcelableCreator<FetchQuizQuestionsRequest>().createFromParcel(parcel);
        val targetLevel: FetchMockExamQuestionsRequest?;
        val targetTopicId = parcel.readInt();
        // Example: flag 0 then flag 1 gives a null FetchQuizQuestionsRequest, and the
        // FetchMockExamQuestionsRequest is read right after the second flag.
        if (targetTopicId == 0) targetLevel = null else targetLevel = parcelableCreator<FetchMockExamQuestionsRequest>().createFromParcel(parcel);
        val topicId: FetchLevelUpQuizQuestionsRequest?;
        val level = parcel.readInt();
        if (level == 0) topicId = null else topicId = parcelableCreator<FetchLevelUpQuizQuestionsRequest>().createFromParcel(parcel);
        val topicName: FetchRecallChallengeQuizQuestionsRequest?;
        val excludePFQuizzes = parcel.readInt();
        if (excludePFQuizzes == 0) topicName = null else topicName = parcelableCreator<FetchRecallChallengeQuizQuestionsRequest>().createFromParcel(
            parcel
        );
        return TakeQuizParams(quiz, isFlaggedOnly, quizNameForAnalytics, lastTakenQuestion, targetLevel, topicId, topicName)
    }
    /**
     * Returns an array of the requested size filled with nulls.
     */
    override fun newArray(size: Int): Array<TakeQuizParams?> = arrayOfNulls(size)
}
