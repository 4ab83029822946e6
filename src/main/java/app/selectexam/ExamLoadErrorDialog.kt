package app.selectexam

import android.content.res.Resources
import app.ui2.DialogController
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment

/** Says that the chosen exam could not be loaded, with a Retry button whose result is [R.id.exam_load_retry]. */
fun DialogController.showExamLoadError(resources: Resources) {
    val retry = SimpleDialogFragment.ButtonConfig(
        buttonId = R.id.exam_load_retry,
        buttonText = R.string.exam_load_retry,
        style = 2132083120,
        customTextColor = 2131099781,
    )
    showDialog(null, resources.getString(R.string.exam_load_error), arrayOf(retry), true)
}
