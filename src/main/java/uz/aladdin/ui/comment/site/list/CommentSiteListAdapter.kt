/*
 * Adapts AppComment items to rows built from the item_comment_app layout, each showing the
 * comment's name and text.
 */
package uz.aladdin.ui.comment.site.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uz.aladdin.R
import uz.aladdin.models.AppComment
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

/**
 * The RecyclerView goes to the base adapter; this class supplies only view holders and their
 * binding.
 */
class CommentSiteListAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<AppComment, CommentSiteListAdapter.ProductViewHolder>(recyclerView) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder = ProductViewHolder(parent)

    inner class ProductViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<AppComment>(parent, R.layout.item_comment_app) {

        // Views are looked up once per holder and reused on every bind.
        val nameTextView: TextView = itemView.findViewById(R.id.text_view_name)
        val descriptionTextView: TextView = itemView.findViewById(R.id.text_view_description)

        override fun bind(elem: AppComment) {
            nameTextView.text = elem.name
            descriptionTextView.text = elem.text
        }
    }
}
