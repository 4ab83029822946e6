/*
 * Zoomable image view that loads a remote image with Glide and serves as the owner of its own Hilt
 * view component.
 */
package com.cyriro.android.widget

import android.content.Context
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager

class QuestionImagePhotoView(context: Context, attrs: AttributeSet) : PhotoView(context, attrs), GeneratedComponentManager<Any> {

    private var injected = false
    private var componentManager: ViewComponentManager? = null

    init {
        // Injection happens once, and never inside the layout editor
        if (!isInEditMode && !injected) {
            injected = true
            (generatedComponent() as QuestionImagePhotoView_GeneratedInjector)
        }
    }

    /**
     * Creates the component manager on the first call and reuses it afterwards.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            componentManager = ViewComponentManager(this, false)
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Glide.with(this) ties the request to this view's lifecycle, and fitCenter scales the image
     * to fit inside the view.
     */
    fun setImageUrl(imageUrl: String) {
        Glide.with(this)
                .load(imageUrl)
                .fitCenter()
                .into(this)
    }
}
