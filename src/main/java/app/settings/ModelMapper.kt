/*
 * Turns raw values from data streams into typed update objects for the settings state, as an
 * RxJava map function whose kind picks the conversion. The companion holds one shared instance per
 * kind from 0 to 10. apply casts its input to the type that kind expects, then wraps it in the
 * matching update.
 */
package app.settings

import app.handlers.TakeQuizSelector
import com.cyriro.android.R
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.ReferralInfo
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.api.common.UserExamMetadata
import io.reactivex.rxjava3.functions.Function

class ModelMapper(val kind: Int) : Function<Any, Any> {

    companion object {
        @JvmField val forToolbarTitle = ModelMapper(0)
        @JvmField val forQuizzes = ModelMapper(1)
        @JvmField val forAnsweredQuestionSerials = ModelMapper(2)
        @JvmField val forBundle: ModelMapper = ModelMapper(3)
        @JvmField val forExamData = ModelMapper(4)
        @JvmField val forIsPremium = ModelMapper(5)
        @JvmField val forExamVersions = ModelMapper(6)
        @JvmField val forIsAutoRenewOn = ModelMapper(7)
        @JvmField val forSubscriptions = ModelMapper(8)
        @JvmField val forUser = ModelMapper(9)
        @JvmField val forUserExamMetadata = ModelMapper(10)
    }

    /**
     * A kind above 9 or below 0 falls to the else branch and casts to UserExamMetadata; an input
     * of the wrong type throws ClassCastException. Kind 0 ignores its input and returns a fixed
     * id.
     */
    override fun apply(obj: Any): Any = when (kind) {
        0 -> R.id.title
        // Example: if kept quizzes give answers [a, b] and [b2, c], and b and b2 share the
        // selector-19 key, distinctBy keeps the first, b, and the serials of a, b and c are
        // returned.
        1 -> {
            val quizzes = obj as List<Any>
            quizzes.asSequence()
                    .filter { TakeQuizSelector(17)(it) as Boolean }
                    .map(TakeQuizSelector(18))
                    // Each quiz's answers are flattened in order (QuizSemanticsLambda 21 was the
                    // flattening's Iterable.iterator).
                    .flatMap { it as Iterable<Any> }
                    .distinctBy(TakeQuizSelector(19))
                    .map { TakeQuizSelector(20)(it) as String }
                    .toList()
                    .run(::SetAnsweredQuestionSerials)
        }
        // Only the map's keys, the question serials, are used. An empty map gives an empty set.
        2 -> (obj as Map<String, *>).keys.run(::SetAvailableQuestionSerials)
        3 -> (obj as AppBundle).run(::SetBundle)
        4 -> (obj as ExamMetadata).run(::SetExamData)
        5 -> (obj as Boolean).run(::SetPremiumFlag)
        6 -> (obj as ReferralInfo).run(::SetReferralInfo)
        7 -> (obj as Boolean).run(::SetAutoRenew)
        8 -> (obj as List<Subscription>).run(::SetSubscriptions)
        9 -> (obj as ParseUser).run(::SetUser)
        else -> (obj as UserExamMetadata).run(::SetUserExamMetadata)
    }

}
