package app.chooseplan

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView ViewHolder that loads two strings shared by its subclasses.
 *
 * @property label string loaded from resource 2132018604
 * @property actionLabel string loaded from resource 2132018867
 */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Both strings are loaded once per holder, at construction, from the item view's resources.
     */
    val label = itemView.resources.getString(2132018604)
    val actionLabel = itemView.resources.getString(2132018867)
}
