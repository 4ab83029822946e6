package app.levelup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cyriro.android.R
import theme.AppTypography

/** The screen's colour (window and navigation bar too), as an ARGB int. */
@Composable
fun PostQuizScreenType.color(): Int =
    colorResource(if (this == PostQuizScreenType.RECALL_CHALLENGE) R.color.level_gauge_purple else R.color.primary_blue).toArgb()

/**
 * The level-up celebration: title and subtitle over a solid shape in place of the animation's art
 * (not in the tree; its haptics file, [hapticsPath], is not played). Continue moves on
 * ([onClose]); the all-complete card also offers Share ([onShare]).
 */
@Composable
fun LevelUpAnimation(
    screenType: PostQuizScreenType,
    title: String,
    subtitle: String,
    hapticsPath: String?,
    onClose: () -> Unit,
    onShare: () -> Unit,
) {
    PostQuizScreen(screenType, title, subtitle) {
        if (screenType == PostQuizScreenType.LEVEL_UP_ALL_COMPLETE) {
            Button(onClick = onShare) { Text(stringResource(R.string.take_quiz_share)) }
        }
        Button(onClick = onClose) { Text(stringResource(R.string.level_up_button_continue)) }
    }
}

/** The recall challenge's celebration; the screen moves on by itself (SwitchCallback 2). */
@Composable
fun RecallChallengeAnimation(title: String, subtitle: String, screenType: PostQuizScreenType) {
    PostQuizScreen(screenType, title, subtitle) {}
}

@Composable
private fun PostQuizScreen(screenType: PostQuizScreenType, title: String, subtitle: String, buttons: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxSize().background(Color(screenType.color())).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(Modifier.size(160.dp).background(Color.White, CircleShape))
        Text(title, style = AppTypography.title, color = Color.White, textAlign = TextAlign.Center)
        Text(subtitle, style = AppTypography.body, color = Color.White, textAlign = TextAlign.Center)
        buttons()
    }
}
