package app.handler

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import app.datastore.Datastore
import app.datastore.ThemeStore

/**
 * The sign-up screen's view model: what creating an account and choosing the first exam read
 * (Dispatcher's sign-up kind, ResponseHandler 5).
 */
class ExamContext(
    val examSource: ExamSource,
    val datastore: Datastore,
    val themeStore: ThemeStore,
    val resources: Resources,
) : ViewModel()
