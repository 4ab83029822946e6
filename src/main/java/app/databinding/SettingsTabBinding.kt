package app.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.widget.StateSavingMotionLayout

/**
 * Binding of the settings tab (settings_fragment): the header with the user's name and e-mail
 * over the list of cards and rows. SettingsTabFragment looks each child up by id.
 */
class SettingsTabBinding(
    val layout: StateSavingMotionLayout,
    val topView: View,
    val progressView: Button,
    val container: TextView,
    val headerView: View,
    val firstLabel: TextView,
    val secondLabel: TextView,
    val toolbarEndView: View,
    val statusBarSpaceView: TextView,
    val recyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): StateSavingMotionLayout = layout
}
