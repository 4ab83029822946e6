package navigation

import androidx.appcompat.app.AppCompatActivity

/**
 * The activity shown now (also named QuizSubmissionDialogUtil): LaunchActivity sets itself here
 * when it is created and clears it when it is destroyed.
 */
class LaunchNavigator {
    var activity: AppCompatActivity? = null
}
