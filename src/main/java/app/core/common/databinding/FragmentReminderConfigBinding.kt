/*
 * Holds typed references to every view of the reminder configuration screen, one constructor
 * parameter per id. Seven of them are day toggles, in order from Sunday to Saturday. inflate
 * creates the layout detached, optionally adds it to the parent, and then hands it to bind, which
 * resolves every id with requireChildView in one pass.
 */
package app.core.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import com.cyriro.android.settings.reminderconfig.TwoLineSwitch
import com.cyriro.android.widget.DayOfWeekToggle
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.materialswitch.MaterialSwitch
import views.requireChildView

/**
 * Binding of fragment_reminder_config.
 */
class FragmentReminderConfigBinding(
    private val rootView: LinearLayout,
    val reminderConfigToolbar: MaterialToolbar,
    val reminderConfigSwitch: TwoLineSwitch,
    val reminderConfigDimLayer: View,
    val reminderConfigSunday: DayOfWeekToggle,
    val reminderConfigMonday: DayOfWeekToggle,
    val reminderConfigTuesday: DayOfWeekToggle,
    val reminderConfigWednesday: DayOfWeekToggle,
    val reminderConfigThursday: DayOfWeekToggle,
    val reminderConfigFriday: DayOfWeekToggle,
    val reminderConfigSaturday: DayOfWeekToggle,
    val reminderConfigSetTime: TextView,
    val reminderConfigWhatDoYouWantItToSayHeader: TextView,
    val reminderConfigSetMessage: EditText,
    val reminderConfigShowExamCountdownSwitch: MaterialSwitch,
    val reminderConfigSetExamDate: TextView,
    val reminderConfigDaysToGo: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Passing false to the inflater and adding the view afterwards means a null parent still
         * yields a usable unattached root. When a parent is given, the layout params are still
         * generated from it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentReminderConfigBinding =
            bind(inflater.inflate(R.layout.fragment_reminder_config, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Arguments must follow the constructor's parameter order exactly. All seven day toggles
         * share the DayOfWeekToggle type, and several views share TextView, so two swapped ids
         * would still compile but bind the wrong views. The root cast throws ClassCastException if
         * the layout's root changes type.
         */
        @JvmStatic
        fun bind(view: View): FragmentReminderConfigBinding = FragmentReminderConfigBinding(
            view as LinearLayout,
            requireChildView(view, R.id.reminderConfigToolbar),
            requireChildView(view, R.id.reminderConfigSwitch),
            requireChildView(view, R.id.reminderConfigDimLayer),
            requireChildView(view, R.id.reminderConfigSunday),
            requireChildView(view, R.id.reminderConfigMonday),
            requireChildView(view, R.id.reminderConfigTuesday),
            requireChildView(view, R.id.reminderConfigWednesday),
            requireChildView(view, R.id.reminderConfigThursday),
            requireChildView(view, R.id.reminderConfigFriday),
            requireChildView(view, R.id.reminderConfigSaturday),
            requireChildView(view, R.id.reminderConfigSetTime),
            requireChildView(view, R.id.reminderConfigWhatDoYouWantItToSayHeader),
            requireChildView(view, R.id.reminderConfigSetMessage),
            requireChildView(view, R.id.reminderConfigShowExamCountdownSwitch),
            requireChildView(view, R.id.reminderConfigSetExamDate),
            requireChildView(view, R.id.reminderConfigDaysToGo)
        )
    }
}
