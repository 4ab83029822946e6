package com.cyriro.android.widget

import android.content.Context
import android.util.AttributeSet
import com.bumptech.glide.Glide
import i6.m
import i6.t_2
import tb.f_2
import vb.b_2
import widgets.ToolbarState
import y6.j_2

class QuestionImagePhotoView(context: Context, attrs: AttributeSet) : j_2(context, attrs), b_2 {

    /**
     * Set before injecting, so a second pass through init does not inject again.
     */
    private var injected = false
    private var componentManager: f_2? = null

    init {
        // Injection happens once, and never inside the layout editor
        if (!isInEditMode && !injected) {
            injected = true
            (a() as ToolbarState)
        }
    }

    /**
     * Created on first call and reused afterwards.
     */
    override fun a(): Any {
        if (componentManager == null) {
            componentManager = f_2(this)
        }
        return componentManager!!.a()
    }

    fun setImageUrl(imageUrl: String) {
        // Glide.with(this) ties the request to the lifecycle of the screen hosting this view.
        Glide.with(this)
                .load(imageUrl)
                .j(m.b, t_2(), true)
                .into(this)
    }
}
