package levelup

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import itembinding.ScrollingListBinding

class RecyclerScrollViewHolder(
    val binding: ScrollingListBinding,
    switchCallback: (String) -> Unit,
    actionCallback: () -> Unit
) : RowViewHolder(binding.root), View.OnScrollChangeListener, View.OnLayoutChangeListener {
    /**
     * Each holder owns its own adapter, which init sets on its list.
     */
    val adapter = LevelUpSubjectAdapter({ switchCallback(it.subjectInfo.subjectWithLevels.subjectId) }, actionCallback)
    /** The position of the selected subject row at the last bind, which decides when to scroll to it. */
    var selectedIndex = RecyclerView.NO_POSITION

    init {
        with(itemView) {
            // Layout changes also refresh the shadows, since a resize can change whether the list
            // can scroll without any scroll event.
            addOnLayoutChangeListener(this@RecyclerScrollViewHolder)
        }
        binding.recyclerView.apply {
            setOnScrollChangeListener(this@RecyclerScrollViewHolder)
            adapter = this@RecyclerScrollViewHolder.adapter
        }
    }

    // Shows a shadow at each edge the list can still scroll towards
    private fun updateScrollShadows() {
        // -1 checks toward the top and 1 toward the bottom; each shadow is either fully shown or
        // hidden.
        binding.startShadow.alpha = if (binding.recyclerView.canScrollVertically(-1)) 1f else 0f
        binding.endShadow.alpha = if (binding.recyclerView.canScrollVertically(1)) 1f else 0f
    }

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        updateScrollShadows()
    }

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        updateScrollShadows()
    }
}
