/*
 * Shows app comments in a horizontal row, each card giving the commenter's name and text. init
 * sets a horizontal LinearLayoutManager on the given list.
 */
package uz.aladdin.ui.home.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uz.aladdin.R
import uz.aladdin.models.AppComment
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class HomeCommentListAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<AppComment, HomeCommentListAdapter.CommentViewHolder>(recyclerView) {

    init {
        val layoutManager = LinearLayoutManager(recyclerView.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        return CommentViewHolder(parent)
    }

    /**
     * The two text views are looked up once per holder, so rebinding a recycled holder only
     * overwrites both texts.
     */
    inner class CommentViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<AppComment>(parent, R.layout.item_home_comment) {
        val nameTextView: TextView = itemView.findViewById(R.id.text_view_name)
        val descriptionTextView: TextView = itemView.findViewById(R.id.text_view_description)

        override fun bind(elem: AppComment) {
            nameTextView.text = elem.name
            descriptionTextView.text = elem.text
        }
    }
}
