package app.di

import com.cyriro.android.R

/** Styleable attribute arrays that the custom views read by index. */
object StyleableAttrs {
    /** TagView's attributes, in the order TagView reads them (index 0 isOutlined ... 6 tagType). */
    @JvmField
    val TAG_VIEW: IntArray = R.styleable.TagView
}
