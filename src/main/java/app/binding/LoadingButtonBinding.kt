package app.binding

import android.content.res.Resources
import app.handlers.QuestionRowFactory

/** The take-quiz view model's texts (header, question grid) and its question row [factory]. */
class LoadingButtonBinding(val resources: Resources) {
    val factory = QuestionRowFactory(resources)
}
