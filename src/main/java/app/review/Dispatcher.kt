/*
 * Dispatcher is one class that serves as both an RxJava Consumer and an RxJava Predicate. The
 * constructor fixes the integer kind, and accept switches on it, casting target to whatever that
 * branch needs: a review fragment to scroll, a launch presenter whose navigator pops the back
 * stack, or a no-argument function to call. test ignores kind and returns the account-details
 * fragment's editing flag. getIntPref and ofCollectionItem cover other kinds of target:
 * preferences, or an accessibility collection-item record.
 */
package app.review

import android.content.SharedPreferences
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.recyclerview.widget.RecyclerView
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate

/** Shared callback whose behaviour is chosen by [kind]; [target] holds the object it works on. */
class Dispatcher : Consumer<Any>, Predicate<Any> {
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    fun getIntPref(defaultValue: Int, key: String): Int {
        // Reads with the preference store's own default, so a missing key returns defaultValue;
        // note the argument order is reversed from this method's parameters.
        return ((this.target as SharedPreferences)!!).getInt(key, defaultValue)
    }

    override fun accept(t : Any) {
        when (kind) {
            0 -> {
                val position = (t as Number).toInt()
                // The !! throws if the fragment's binding has already been cleared.
                val binding = (target as ReviewFragment).binding!!
                val reviewList: View = (binding as databinding.FragmentReviewBinding).reviewList
                // Posting queues the scroll on the list's message queue, so it runs after work
                // already queued there, such as a pending layout, instead of scrolling a list that
                // has not yet laid out its new items.
                reviewList.post { (reviewList as RecyclerView).scrollToPosition(position) }
            }
            10 -> {
                ((target as launch.LaunchPresenter).navigator as LaunchActivity)
                    .navController
                    .popBackStack()
            }
            16 -> {
                (target as Function0<*>)
                    .invoke()
            }
        }
    }

    override fun test(t: Any): Boolean {
        return (target as AccountDetailsFragment).isEditing
    }

    companion object {
        @JvmStatic
        fun ofCollectionItem(selected: Boolean, rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int): Dispatcher {
            // The heading argument is fixed to false, and selected is passed as the last argument
            // to obtain.
            return Dispatcher(
                5, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected)
            )
        }
    }


}
