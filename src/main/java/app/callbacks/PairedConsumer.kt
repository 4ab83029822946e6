package app.callbacks

import android.content.Intent
import app.handlers.TakeQuizPresenter
import app.handlers.TakeQuizViewModel
import com.cyriro.android.R
import io.reactivex.rxjava3.functions.Consumer

/** Kind 5: the share button of the question of the day opens the system's share sheet. */
class PairedConsumer(val kind: Int, val viewModel: TakeQuizViewModel, val presenter: TakeQuizPresenter) : Consumer<Any> {

    override fun accept(value: Any) {
        val exam = viewModel.selectedExamData.examMetadata?.name.orEmpty()
        val text = presenter.resources.getString(R.string.take_quiz_share_text, exam)
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        presenter.view.startActivity(Intent.createChooser(share, null))
    }
}
