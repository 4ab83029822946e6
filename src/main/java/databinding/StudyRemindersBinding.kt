package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

/**
 * The views of the study reminders screen (fragment_study_reminders): the permission banner's
 * icon, text and button, and the reminder list.
 */
class StudyRemindersBinding(
    private val rootView: LinearLayout,
    val appBar: AppBarLayout,
    val divider: View,
    val imageView: ImageView,
    val textView: TextView,
    val button: Button,
    val recyclerView: RecyclerView,
    val toolbar: MaterialToolbar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
