/*
 * Holds the version picker's root, list and toolbar; it has no inflate or bind of its own, so
 * whoever builds it must supply all three views already found in the layout.
 */
package app.common.core.databinding

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar

/**
 * Binding of fragment_settings_select_exam_version, which SettingsSelectExamVersionFragment looks
 * up by hand.
 */
class FragmentSettingsSelectExamVersionBinding(
    private val rootView: LinearLayout,
    val settingsSelectExamVersionList: RecyclerView,
    val settingsSelectExamVersionToolbar: MaterialToolbar
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView
}
