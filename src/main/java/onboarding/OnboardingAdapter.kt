/*
 * Shows the onboarding pages from the navigation args in a RecyclerView, one full-size item per
 * page. Each bound item gets its page's image and alt text, and some images are shown or hidden by
 * position.
 */
package onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import databinding.OnboardingItemBinding
import navigation.OnboardingArgs

internal class OnboardingAdapter(args: OnboardingArgs) : RecyclerView.Adapter<OnboardingItemViewHolder>() {

    private val pages = args.pages

    override fun getItemCount(): Int = pages.size
    override fun onBindViewHolder(holder: OnboardingItemViewHolder, position: Int) {
        holder.binding.apply {
            // Back and first images show only on page 0 and the second only on page 1, so later
            // pages hide all three; visibility is set on every bind because holders are recycled.
            imageBack.isGone = position != 0
            imageFirst.isGone = position != 0
            imageSecond.isGone = position != 1
            imageContent.setImageResource(pages[position].resId)
            imageContent.contentDescription = root.resources.getString(pages[position].altTextId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingItemViewHolder {
        return OnboardingItemViewHolder(OnboardingItemBinding.inflate(LayoutInflater.from(parent.context)).apply {
            // Inflated without a parent, so the root is given match-parent params to fill the
            // container.
            root.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                })
    }


}
