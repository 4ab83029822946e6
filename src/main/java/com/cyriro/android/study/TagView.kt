/*
 * Renders a tag from values fixed at construction. init reads the sort order, two texts, three
 * colours and the outline flag from the view's styled attributes. Content then passes them to
 * TagComposable inside AppTheme(false).
 */
package com.cyriro.android.study

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import app.compose.TagComposable
import app.di.StyleableAttrs
import theme.AppTheme

class TagView(
    context: Context,
    attrs: AttributeSet?
) : AbstractComposeView(context, attrs, DEFAULT_STYLE) {

    val sortOrder: Int
    val labelText: String?
    val subText: String?

    @ColorInt
    val backgroundColor: Int

    @ColorInt
    val textColor: Int

    @ColorInt
    val borderColor: Int
    val isOutlined: Boolean

    init {
        // Passing 0 for both default-style arguments means no default style supplies values, so
        // only attributes set on the view or its explicit style are read.
        val ta = context.theme.obtainStyledAttributes(
            attrs,
            StyleableAttrs.TAG_VIEW,
            DEFAULT_STYLE,
            DEFAULT_STYLE
        )
        // Indices are positions within StyleableAttrs.TAG_VIEW. An absent colour yields 0, which
        // is fully transparent, and an absent string yields null.
        sortOrder = ta.getInt(6, 0)
        labelText = ta.getString(4)
        subText = ta.getString(3)
        backgroundColor = ta.getColor(1, 0)
        textColor = ta.getColor(2, 0)
        borderColor = ta.getColor(5, 0)
        isOutlined = ta.getBoolean(0, false)
        // Returns the TypedArray to its pool, so it must not be read after this point.
        ta.recycle()
    }

    @Composable
    override fun Content() {
        AppTheme(false) {
            TagComposable(
                sortOrder = sortOrder,
                labelText = labelText,
                subText = subText,
                backgroundColor = Color(backgroundColor),
                textColor = Color(textColor),
                isOutlined = isOutlined,
                borderColor = Color(borderColor),
            )
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
