/*
 * Binds every onboarding page into a fresh view holder and checks which decorative images each
 * page shows. It also checks its content image's alt text, taken from the matching page's
 * altTextId in OnboardingArgs.
 */
package onboarding

import android.widget.FrameLayout
import androidx.core.view.isVisible
import navigation.OnboardingArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OnboardingAdapterTest {
    @Test
    fun eachPageShowsItsImageAltTextAndOnlyItsDecorations() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = OnboardingAdapter(OnboardingArgs())
        val shown = (0 until adapter.itemCount).map { page ->
            val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
            adapter.onBindViewHolder(holder, page)
            with(holder.binding) {
                listOf(imageBack.isVisible, imageFirst.isVisible, imageSecond.isVisible, imageContent.contentDescription)
            }
        }
        val alt = OnboardingArgs().pages.map { context.getString(it.altTextId) }
        assertEquals(
            listOf(
                listOf(true, true, false, alt[0]),
                listOf(false, false, true, alt[1]),
                listOf(false, false, false, alt[2]),
            ),
            shown,
        )
    }
}
