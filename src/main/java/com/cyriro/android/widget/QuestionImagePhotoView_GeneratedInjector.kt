package com.cyriro.android.widget

/** Hilt's injector for [QuestionImagePhotoView], which the view's component implements. */
interface QuestionImagePhotoView_GeneratedInjector {
    fun injectQuestionImagePhotoView(view: QuestionImagePhotoView)
}
