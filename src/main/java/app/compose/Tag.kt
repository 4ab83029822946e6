package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.quiz.ui2.ViewTagHolder
import theme.LocalAppColors

private val TagShape = RoundedCornerShape(4.dp)

/**
 * A small label in a rounded box: filled with the background colour, or only bordered when
 * outlined. A colour left null comes from the tag type.
 */
@Composable
@JvmName("Tag")
fun Tag(
    modifier: Modifier = Modifier,
    type: ViewTagHolder,
    text: String?,
    backgroundColor: Color? = null,
    textColor: Color? = null,
    borderColor: Color? = null,
    subText: String? = null,
    outlined: Boolean = false,
) {
    val colors = LocalAppColors.current
    val shape = if (outlined) {
        Modifier.border(1.dp, borderColor ?: type.border(colors), TagShape)
    } else {
        Modifier.background(backgroundColor ?: type.background(colors), TagShape)
    }
    val color = textColor ?: type.text(colors)
    Row(
        modifier.then(shape).padding(horizontal = 8.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text.orEmpty(), color = color, style = MaterialTheme.typography.labelSmall)
        if (subText != null) {
            Text(subText, Modifier.padding(start = 4.dp), color = color, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/**
 * TagView's content: the tag type whose id is sortOrder, drawn with the view's colours. A colour
 * of 0 counts as unset and is passed on as null; an id missing from ViewTagHolder.ALL is fatal.
 */
@Composable
fun TagComposable(
    sortOrder: Int,
    labelText: String?,
    subText: String?,
    backgroundColor: Color,
    textColor: Color,
    isOutlined: Boolean,
    borderColor: Color,
) {
    val type = ViewTagHolder.ALL.firstOrNull { it.id == sortOrder }
        ?: throw IllegalArgumentException("Unknown TagType: $sortOrder")
    val unset = Color(0)
    Tag(
        Modifier,
        type,
        labelText,
        backgroundColor.takeUnless { it == unset },
        textColor.takeUnless { it == unset },
        borderColor.takeUnless { it == unset },
        subText,
        isOutlined,
    )
}
