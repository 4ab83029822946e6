package com.cyriro.android.takequiz

/** Hilt's injector for [MockExamScoringFragment], which the fragment's component implements. */
interface MockExamScoringFragment_GeneratedInjector {
    fun injectMockExamScoringFragment(fragment: MockExamScoringFragment)
}
